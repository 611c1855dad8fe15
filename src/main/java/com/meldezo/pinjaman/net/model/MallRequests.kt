/*
 * Registers the mall's product, address and order endpoints with the network library: the init
 * block adds eight request entries. Each entry ties an ApiEndpoints key to a label, a relative
 * path and, where set, the post method and the names of its parameters.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * Mall
 */
class MallRequests : RequestConfig() {
    init {
        request {
            this.key(ApiEndpoints.mall3cProductSku)
            this.name("根据sku获取商品详情")
            // The path ends in '?' and names skuId as its only parameter.
            this.url("api/mall/3c/product/sku/v2?")
            this.params("skuId")
        }
        // The attribute and address lookups end in '?' like the sku lookup but name no parameters
        // here.
        request {
            this.key(ApiEndpoints.mall3cProductAttr)
            this.name("根据商品属性获取商品详情")
            this.url("api/mall/3c/product/attr/v2?")
        }
        request {
            this.key(ApiEndpoints.mall3cProductAddress)
            this.name("根据地址获取商品详情")
            this.url("api/mall/3c/product/address/v2?")
        }
        // This post entry and the two that follow set no parameter names.
        request {
            this.key(ApiEndpoints.mall3cAddressUser)
            this.name("更新收货地址")
            this.method(RequestMethod.post)
            this.url("api/mall/3c/address/user/v2")
        }
        request {
            this.key(ApiEndpoints.mallOrderPay)
            this.name("下单接口")
            this.method(RequestMethod.post)
            this.url("api/mall/order/pay/v2")
        }
        request {
            this.key(ApiEndpoints.mallOrderArrivalNotice)
            this.name("到货通知提醒")
            this.method(RequestMethod.post)
            this.url("api/mall/order/arrival-notice/v2")
        }
        request {
            this.key(ApiEndpoints.skuDetailCategoryHot)
            this.name("商品详情同类热销排行")
            this.url("api/mall/3c/product-detail/hot/list?")
            // Both brandId and categoryId are named, in that order.
            this.params("brandId", "categoryId")
        }
        request {
            this.key(ApiEndpoints.get3cAddress)
            this.name("返回京东四级地址接口")
            this.url("api/mall/3c/address/v2?")
            // Takes an id and a type; the label calls these four-level addresses.
            this.params("id", "type")
        }
    }
}
