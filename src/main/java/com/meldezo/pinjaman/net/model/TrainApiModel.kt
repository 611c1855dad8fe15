package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

/**
 * Each block registers one train endpoint. Only the add-passenger, update-passenger and pay
 * entries pass RequestMethod.post; the others pass no method here.
 */
class TrainApiModel :b(){
    init {
       a{
           a(ApiEndpoints.getTrainList())
           b("车站列表")
           c("api/mall/train/stations")
       }
        a {
            a(ApiEndpoints.getRailwayTicketList())
            b("车票列表")
            // Paths ending in "?" are the only ones followed by a name array. The timetable and
            // grab search entries repeat this pairing.
            c("api/mall/train/search-by-stations?")
            a(arrayOf("fromStationCode","toStationCode","trainDate"))
        }
        a {
            a(ApiEndpoints.getTrainTimetable())
            b("列表时刻表")
            c("api/mall/train/timetable?")
            a(arrayOf("fromStationCode","toStationCode","trainNo"))
        }

        a {
            a(ApiEndpoints.getRailwayPassengerList())
            b("火车乘客列表")
            c("api/mall/train/passengers")
        }
        a {
            a(ApiEndpoints.getRailwayAddPassenger())
            b("添加火车乘客信息")
            a(RequestMethod.post)
            c("api/mall/train/add-passenger")
        }
        a {
            a(ApiEndpoints.getRailwayUpdatePassenger())
            b("更新火车乘客信息")
            a(RequestMethod.post)
            c("api/mall/train/update-passenger")
        }
        a {
            a(ApiEndpoints.getRailwayPay())
            b("火车票下单")
            a(RequestMethod.post)
            c("api/mall/train/pay")
        }
        a {
            a(ApiEndpoints.getRailWayConfig())
            b("火车票配置")
            c("api/mall/train/config")
        }
        // This takes the same three names as the ticket list but uses the separate grab path.
        a {
            a(ApiEndpoints.getRailWayGrabStation())
            b("抢票站站查询")
            c("api/mall/train/grab/search-by-stations?")
            a(arrayOf("fromStationCode","toStationCode","trainDate"))
        }

        a {
            a(ApiEndpoints.getRailwayHelpPage())
            b("火车订单帮助页Url")
            c("api/mall/train/help-page-url")
        }
    }

}
