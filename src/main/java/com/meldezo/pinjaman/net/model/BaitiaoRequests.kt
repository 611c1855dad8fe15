/*
 * Registers blank-note, tab and mall order endpoints with the network library when BaitiaoRequests
 * is constructed. Its init block calls request once per endpoint and sets a key from ApiEndpoints,
 * a display name, a relative URL and, for some entries, parameter names. No entry here sets a
 * method, so each uses the library default.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig

class BaitiaoRequests : RequestConfig() {
    init {
        request {
            // Only this entry declares parameters for my-repay. banknoteRepayAlt and repayUrl
            // register the same path with none, so the three differ only by key and name.
            this.key(ApiEndpoints.banknoteRepay)
            this.name("白条还款")
            this.url("api/blank-note/my-repay")
            this.params("skuId", "province", "city", "county", "town", "jdSkuId")
        }
        request {
            this.key(ApiEndpoints.banknoteRepayAlt)
            this.name("白条还款")
            this.url("api/blank-note/my-repay")
        }
        request {
            this.key(ApiEndpoints.banknoteMyStatusAlt)
            this.name("我的白条状态")
            this.url("api/blank-note/my-status")
        }
        request {
            this.key(ApiEndpoints.orderInstallment)
            this.name(" 下单页获取分期方案")
            // The trailing ? is kept as part of the registered URL string, as in the other paths
            // here that end with it.
            this.url("api/mall/order/installment?")
            this.params("realPrice", "skuId")
        }
        request {
            this.key(ApiEndpoints.orderRepay)
            this.name(" 立即付款")
            this.url("api/mall/order/pay/repay?")
            this.params("orderId")
        }
        request {
            this.key(ApiEndpoints.whiteCredit)
            this.name("白条首页")
            this.url("api/tab/blanknote/home/v2")
        }
        request {
            this.key(ApiEndpoints.blackNoteMore)
            this.name("白条更多场景")
            this.url("api/tab/blanknote/entries")
        }
        request {
            this.key(ApiEndpoints.whiteCreditTabConfig)
            this.name("白条首页tab区配置")
            this.url("api/mall/3c/main/tab-config?")
        }
        request {
            this.key(ApiEndpoints.whiteCreditTemplateList)
            this.name("白条首页模板列表")
            this.url("api/mall/3c/main/template-list?")
            // Only this entry and the installment and repay entries above declare parameters. The
            // recommend list below declares none.
            this.params("pageNo", "pageSize")
        }
        request {
            this.key(ApiEndpoints.blankNoteStatus)
            this.name("白条首页推荐白条状态")
            this.url("api/tab/blanknote/status?")
        }
        request {
            this.key(ApiEndpoints.whiteCreditRecommendList)
            this.name("白条首页推荐接口")
            this.url("api/mall/3c/recommend-list/v3?")
        }
        request {
            this.key(ApiEndpoints.queryStatus)
            this.name("查询状态")
            this.url("api/blank-note/query-status")
        }
        request {
            this.key(ApiEndpoints.repayUrl)
            this.name("RePayUrl")
            this.url("api/blank-note/my-repay")
        }
    }
}
