package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

/**
 * Mall
 */
class MallRequests : b() {
    /**
     * Each entry passes its ApiEndpoints key first, then a description, then a path. Entries
     * without RequestMethod.post pass no method at all.
     */
    init {
        a {
            this.a(ApiEndpoints.mall3cProductSku)
            this.b("根据sku获取商品详情")
            // Only paths ending in "?" are followed by a list of parameter names, although attr
            // and address end in "?" and list none.
            this.c("api/mall/3c/product/sku/v2?")
            this.a("skuId")
        }
        a {
            this.a(ApiEndpoints.mall3cProductAttr)
            this.b("根据商品属性获取商品详情")
            this.c("api/mall/3c/product/attr/v2?")
        }
        a {
            this.a(ApiEndpoints.mall3cProductAddress)
            this.b("根据地址获取商品详情")
            this.c("api/mall/3c/product/address/v2?")
        }
        a {
            this.a(ApiEndpoints.mall3cAddressUser)
            this.b("更新收货地址")
            // The three write entries below all pass RequestMethod.post, and none of their paths
            // ends in "?".
            this.a(RequestMethod.post)
            this.c("api/mall/3c/address/user/v2")
        }
        a {
            this.a(ApiEndpoints.mallOrderPay)
            this.b("下单接口")
            this.a(RequestMethod.post)
            this.c("api/mall/order/pay/v2")
        }
        a {
            this.a(ApiEndpoints.mallOrderArrivalNotice)
            this.b("到货通知提醒")
            this.a(RequestMethod.post)
            this.c("api/mall/order/arrival-notice/v2")
        }
        a {
            this.a(ApiEndpoints.skuDetailCategoryHot)
            this.b("商品详情同类热销排行")
            this.c("api/mall/3c/product-detail/hot/list?")
            this.a("brandId", "categoryId")
        }
        a {
            this.a(ApiEndpoints.get3cAddress)
            // Described as returning four-level addresses, looked up by "id" and "type".
            this.b("返回京东四级地址接口")
            this.c("api/mall/3c/address/v2?")
            this.a("id", "type")
        }
    }
}
