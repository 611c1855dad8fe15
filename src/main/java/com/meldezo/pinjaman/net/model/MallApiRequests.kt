package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.RequestConfigs

/**
 * Each block binds one ApiEndpoints action to a path. The info labels repeat (订单记录 appears twice),
 * so the action, not the label, tells entries apart.
 */
class MallApiRequests : RequestConfigs() {

    init {
        request {
            //订单记录2.0
            action(ApiEndpoints.getOrderListV2())
            info("订单记录")
            method(RequestMethod.post)
            url("api/mall/order-list/v2")
            params("productTypeList", "state", "size", "edge", "direction", "sort")
        }

        request {
            //订单记录
            action(ApiEndpoints.getOrderList())
            info("订单记录")
            url("api/mall/order-list?")
            params("phone", "productTypeList", "state", "size", "edge", "direction", "removeUnpaid")
        }

        request {
            //火车票订单详情
            action(ApiEndpoints.getRailwayOrderDetail())
            info("火车票订单详情")
            // The %s is a path slot that the caller fills with one value per call. A path with %s
            // cannot be requested without that value.
            url("api/mall/train/orders/%s")
        }

        request {
            //游戏订单提交
            action(ApiEndpoints.getGameOrderDetail())
            info("游戏订单提交")
            method(RequestMethod.post)
            url("api/mall/game-recharge/direct-fill")
        }

        request {
            //获取3c订单详情
            action(ApiEndpoints.getDigitalOrderDetail())
            info("获取3c订单详情")
            url("api/mall/3c/orders/%s")
        }

        request {
            //3C订单取消
            action(ApiEndpoints.getDigitalCancelOrder())
            info("3C订单取消")
            method(RequestMethod.post)
            // This needs both the %s path value and the "time" param.
            url("api/mall/3c/orders/%s/cancelV2")
            params("time")
        }

        request {
            //话费继续支付
            action(ApiEndpoints.getPhoneReorder())
            info("话费继续支付")
            method(RequestMethod.post)
            url("api/mall/phone/reorder")
        }

        request {
            //获取手机充值记录
            action(ApiEndpoints.getPhoneOrderList())
            info("获取手机充值记录")
            // This path is the same as the 订单记录 entry above, but no params are declared here. The
            // two are separate actions, so editing one path does not change the other.
            url("api/mall/order-list?")
        }

        request {
            //火车票抢票订单
            action(ApiEndpoints.getRailWayGrabOrder())
            info("火车票抢票订单")
            method(RequestMethod.post)
            url("api/mall/train/grab/pay")
        }

        request {
            //取消火车票抢票订单
            action(ApiEndpoints.getRailWayCancelGrab())
            info("取消火车票抢票订单")
            url("api/mall/train/grab/cancel/%s")
        }

        request {
            //火车票抢票订单详情
            action(ApiEndpoints.getRailWayGrabOrderDetail())
            info("火车票抢票订单详情")
            url("api/mall/train/grab/orders/%s")
        }

        request {
            //取消订单信息上传
            action(ApiEndpoints.getPostOrderCancel())
            info("取消订单信息上传")
            method(RequestMethod.post)
            url("api/mall/order/cancel")
        }

        request {
            //取消订单详情
            action(ApiEndpoints.getOrderCancelDetail())
            info("取消订单详情")
            url("api/mall/order/cancel/details?")
            params("refundOrderId")
        }

        request {
            //订单详情
            action(ApiEndpoints.getOrderDetailByJd())
            info("订单详情(京东)")
            // This takes a %s path value and also the named params jdOrderId and orderId. The slot
            // and the params list are separate inputs.
            url("api/mall/order/v2/%s?")
            params("jdOrderId", "orderId")
        }

        request {
            //虚拟商品 订单详情
            action(ApiEndpoints.getVirtualOrderDetails())
            info("虚拟商品详情订单详情")
            url("api/mall/order/virtual/%s")
        }

        request {
            //获取水电煤订单信息
            action(ApiEndpoints.getUtilityRechargeBalances())
            info("获取水电煤订单信息")
            url("api/mall/utility-recharge/balances?")
            params("provinceName", "cityName", "provinceId", "cityId", "typeId", "corpId", "corpName", "productId", "payModeId", "account")
        }

        request {
            //推荐接口 虚拟类商品
            action(ApiEndpoints.getVirtualRecommendList())
            info("推荐接口虚拟类商品")
            url("api/mall/3c/recommend-list/virtual?")
            params("type")
        }

        request {
            //获取可用优惠券列表
            action(ApiEndpoints.getCouponList())
            info("获取可用优惠券列表")
            url("api/mall/3c/coupon-list?")
            params("couponCategoryId", "price", "skuId")
        }

        request {
            //订单物流详情接口
            action(ApiEndpoints.getOrderExpressDetail())
            info("订单物流详情接口")
            url("api/mall/order/express/detail?")
            params("expressNo", "orderNo")
        }

        request {
            //为你推荐接口
            action(ApiEndpoints.getRecommendList())
            info("为你推荐接口")
            url("api/mall/3c/recommend-list/v3?")
        }
    }
}
