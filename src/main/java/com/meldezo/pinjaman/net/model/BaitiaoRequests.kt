package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.b

class BaitiaoRequests : b() {
    init {
        a {
            this.a(ApiEndpoints.banknoteRepay)
            this.b("白条还款")
            this.c("api/blank-note/my-repay")
            this.a(arrayOf("skuId", "province", "city", "county", "town", "jdSkuId"))
        }
        // Same path as the block above but with no parameter-name array. repayUrl below also uses
        // this path, so a path change has to be made in all three blocks.
        a {
            this.a(ApiEndpoints.banknoteRepayAlt)
            this.b("白条还款")
            this.c("api/blank-note/my-repay")
        }
        a {
            this.a(ApiEndpoints.banknoteMyStatusAlt)
            this.b("我的白条状态")
            this.c("api/blank-note/my-status")
        }
        a {
            this.a(ApiEndpoints.orderInstallment)
            this.b(" 下单页获取分期方案")
            // The trailing '?' is part of the path string here and in the other mall and status
            // entries, while the blank-note paths have none. Keep each string exactly as written.
            this.c("api/mall/order/installment?")
            this.a(arrayOf("realPrice", "skuId"))
        }
        a {
            this.a(ApiEndpoints.orderRepay)
            this.b(" 立即付款")
            this.c("api/mall/order/pay/repay?")
            this.a(arrayOf("orderId"))
        }
        a {
            this.a(ApiEndpoints.whiteCredit)
            this.b("白条首页")
            this.c("api/tab/blanknote/home/v2")
        }
        a {
            this.a(ApiEndpoints.blackNoteMore)
            this.b("白条更多场景")
            this.c("api/tab/blanknote/entries")
        }
        a {
            this.a(ApiEndpoints.whiteCreditTabConfig)
            this.b("白条首页tab区配置")
            this.c("api/mall/3c/main/tab-config?")
        }
        a {
            this.a(ApiEndpoints.whiteCreditTemplateList)
            this.b("白条首页模板列表")
            this.c("api/mall/3c/main/template-list?")
            this.a(arrayOf("pageNo", "pageSize"))
        }
        a {
            this.a(ApiEndpoints.blankNoteStatus)
            this.b("白条首页推荐白条状态")
            this.c("api/tab/blanknote/status?")
        }
        a {
            this.a(ApiEndpoints.whiteCreditRecommendList)
            this.b("白条首页推荐接口")
            this.c("api/mall/3c/recommend-list/v3?")
        }
        a {
            this.a(ApiEndpoints.queryStatus)
            this.b("查询状态")
            this.c("api/blank-note/query-status")
        }
        a {
            this.a(ApiEndpoints.repayUrl)
            this.b("RePayUrl")
            this.c("api/blank-note/my-repay")
        }
    }
}
