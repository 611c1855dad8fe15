/*
 * Registers the train-ticket endpoints with the RequestConfig base when constructed. Each entry
 * ties an ApiEndpoints key to a display name and a relative URL, and some entries also set an HTTP
 * method or named parameters.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class TrainApiModel :RequestConfig(){
    init {
       request {
           // The key is the ApiEndpoints constant for this entry. Entries that never call
           // method(...) keep whatever default RequestConfig applies.
           key(ApiEndpoints.trainList)
           name("车站列表")
           url("api/mall/train/stations")
       }
        request {
            key(ApiEndpoints.railwayTicketList)
            name("车票列表")
            // This URL ends in "?" and names three parameters. The station-code pair also appears
            // in the timetable and grab entries.
            url("api/mall/train/search-by-stations?")
            params("fromStationCode","toStationCode","trainDate")
        }
        request {
            key(ApiEndpoints.trainTimetable)
            name("列表时刻表")
            url("api/mall/train/timetable?")
            // Takes trainNo where the ticket search takes trainDate.
            params("fromStationCode","toStationCode","trainNo")
        }

        request {
            key(ApiEndpoints.railwayPassengerList)
            name("火车乘客列表")
            url("api/mall/train/passengers")
        }
        request {
            key(ApiEndpoints.railwayAddPassenger)
            name("添加火车乘客信息")
            // Only the add, update and pay entries use RequestMethod.post, and none of them
            // declare params.
            method(RequestMethod.post)
            url("api/mall/train/add-passenger")
        }
        request {
            key(ApiEndpoints.railwayUpdatePassenger)
            name("更新火车乘客信息")
            method(RequestMethod.post)
            url("api/mall/train/update-passenger")
        }
        request {
            key(ApiEndpoints.railwayPay)
            name("火车票下单")
            method(RequestMethod.post)
            url("api/mall/train/pay")
        }
        request {
            key(ApiEndpoints.railWayConfig)
            name("火车票配置")
            url("api/mall/train/config")
        }
        request {
            key(ApiEndpoints.railWayGrabStation)
            name("抢票站站查询")
            // Uses the same three parameter names as the ticket list search, but under the grab
            // path.
            url("api/mall/train/grab/search-by-stations?")
            params("fromStationCode","toStationCode","trainDate")
        }

        request {
            key(ApiEndpoints.railwayHelpPage)
            name("火车订单帮助页Url")
            url("api/mall/train/help-page-url")
        }
    }

}
