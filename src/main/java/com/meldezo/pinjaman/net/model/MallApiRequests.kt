/*
 * Registers the mall order, train, 3C, phone, utility, coupon, express and recommendation
 * endpoints by filling this RequestConfig as soon as the object is built. Each request block pairs
 * one ApiEndpoints key with a relative path, and optionally a POST method and a list of parameter
 * names. Blocks share no state, so their order does not matter, but each key must stay unique
 * because only the key separates entries.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * Each block binds one ApiEndpoints key to a path. The names repeat (订单记录 appears twice),
 * so the key, not the name, tells entries apart.
 */
class MallApiRequests : RequestConfig() {

    /**
     * All entries are declared in init, so the whole table exists once an instance is constructed;
     * this class adds nothing later.
     */
    init {
        // Compared with the older order-list entry below, this one is POST, adds sort, and drops
        // phone and removeUnpaid while keeping the paging fields size, edge and direction.
        request {
            //订单记录2.0
            key(ApiEndpoints.orderListV2)
            name("订单记录")
            method(RequestMethod.post)
            url("api/mall/order-list/v2")
            params("productTypeList", "state", "size", "edge", "direction", "sort")
        }

        // No method is set here, so whatever default RequestConfig applies is used; the path ends
        // in ? ahead of its seven declared params.
        request {
            //订单记录
            key(ApiEndpoints.orderList)
            name("订单记录")
            url("api/mall/order-list?")
            params("phone", "productTypeList", "state", "size", "edge", "direction", "removeUnpaid")
        }

        request {
            //火车票订单详情
            key(ApiEndpoints.railwayOrderDetail)
            name("火车票订单详情")
            // The %s segment sits inside the path and no params are declared, so the only variable
            // part of this request is in the path itself.
            url("api/mall/train/orders/%s")
        }

        request {
            //游戏订单提交
            key(ApiEndpoints.gameOrderDetail)
            name("游戏订单提交")
            method(RequestMethod.post)
            url("api/mall/game-recharge/direct-fill")
        }

        request {
            //获取3c订单详情
            key(ApiEndpoints.digitalOrderDetail)
            name("获取3c订单详情")
            url("api/mall/3c/orders/%s")
        }

        request {
            //3C订单取消
            key(ApiEndpoints.digitalCancelOrder)
            name("3C订单取消")
            method(RequestMethod.post)
            // Combines a %s slot in the path with a single time parameter on a POST.
            url("api/mall/3c/orders/%s/cancelV2")
            params("time")
        }

        request {
            //话费继续支付
            key(ApiEndpoints.phoneReorder)
            name("话费继续支付")
            method(RequestMethod.post)
            url("api/mall/phone/reorder")
        }

        request {
            //获取手机充值记录
            key(ApiEndpoints.phoneOrderList)
            name("获取手机充值记录")
            // This path is the same as the 订单记录 entry above, but no params are declared here. The
            // two are separate keys, so editing one path does not change the other.
            url("api/mall/order-list?")
        }

        request {
            //火车票抢票订单
            key(ApiEndpoints.railWayGrabOrder)
            name("火车票抢票订单")
            method(RequestMethod.post)
            url("api/mall/train/grab/pay")
        }

        request {
            //取消火车票抢票订单
            key(ApiEndpoints.railWayCancelGrab)
            name("取消火车票抢票订单")
            // Unlike the grab pay entry above, no method is set here even though this one cancels,
            // so it takes the default.
            url("api/mall/train/grab/cancel/%s")
        }

        request {
            //火车票抢票订单详情
            key(ApiEndpoints.railWayGrabOrderDetail)
            name("火车票抢票订单详情")
            url("api/mall/train/grab/orders/%s")
        }

        request {
            //取消订单信息上传
            key(ApiEndpoints.postOrderCancel)
            name("取消订单信息上传")
            method(RequestMethod.post)
            url("api/mall/order/cancel")
        }

        request {
            //取消订单详情
            key(ApiEndpoints.orderCancelDetail)
            name("取消订单详情")
            url("api/mall/order/cancel/details?")
            params("refundOrderId")
        }

        request {
            //订单详情
            key(ApiEndpoints.orderDetailByJd)
            name("订单详情(京东)")
            // Mixes both forms: a %s slot in the path, then ? and two named params, jdOrderId and
            // orderId.
            url("api/mall/order/v2/%s?")
            params("jdOrderId", "orderId")
        }

        request {
            //虚拟商品 订单详情
            key(ApiEndpoints.virtualOrderDetails)
            name("虚拟商品详情订单详情")
            url("api/mall/order/virtual/%s")
        }

        request {
            //获取水电煤订单信息
            key(ApiEndpoints.utilityRechargeBalances)
            name("获取水电煤订单信息")
            url("api/mall/utility-recharge/balances?")
            // Ten params, the longest list here; each name must match what the server expects.
            params("provinceName", "cityName", "provinceId", "cityId", "typeId", "corpId", "corpName", "productId", "payModeId", "account")
        }

        request {
            //推荐接口 虚拟类商品
            key(ApiEndpoints.virtualRecommendList)
            name("推荐接口虚拟类商品")
            url("api/mall/3c/recommend-list/virtual?")
            params("type")
        }

        request {
            //获取可用优惠券列表
            key(ApiEndpoints.couponList)
            name("获取可用优惠券列表")
            url("api/mall/3c/coupon-list?")
            params("couponCategoryId", "price", "skuId")
        }

        request {
            //订单物流详情接口
            key(ApiEndpoints.orderExpressDetail)
            name("订单物流详情接口")
            url("api/mall/order/express/detail?")
            params("expressNo", "orderNo")
        }

        request {
            //为你推荐接口
            key(ApiEndpoints.recommendList)
            name("为你推荐接口")
            // The path ends in ? yet declares no params, as with the phone record entry.
            url("api/mall/3c/recommend-list/v3?")
        }
    }
}
