package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

class LoanOrderApi : b() {
    init {
        a {
            a(ApiEndpoints.submitLoanDemand)
            b("借款页面上传信息")
            a(RequestMethod.post)
            c("ex/order/applyOrder")
        }
        /**
        获取现金贷首页内容
         */
        a {
            a(ApiEndpoints.homeTabStateInfo)
            b("获取现金贷首页内容")
            c("api/tab/loan/home/v2")
        }
        /**
         * 首页URl Token
         */
        a {
            a(ApiEndpoints.homeUrlToken)
            b("首页URl Token")
            // This path already carries a query string ending in "&", with registerFrom fixed at
            // 217; the name "token" is given separately on the next line.
            c("api/loan/loan-url?registerFrom=217&")
            a("token")
        }
        /**
         * 借款记录
         */
        a {
            a(ApiEndpoints.loanList)
            b("借款记录")
            c("api/loan/list")
        }
        /**
         * 获取银行还款详情
         */
        a {
            a(ApiEndpoints.repayAtm)
            b("获取银行还款详情")
            c("api/repay/atm")
        }
        /**
         * 便利店还款详情
         */
        a {
            a(ApiEndpoints.mart)
            b("便利店还款详情")
            c("api/repay/invoice")
        }
        /**
         * 借款详情
         */
        a {
            a(ApiEndpoints.loanDetail)
            b("借款详情")
            c("ex/order/getApplyOrderUserInfo")
        }
        /**
         * 借款历史
         */
        a {
            a(ApiEndpoints.borrowHistory)
            b("借款历史")
            // This is the same path as loanList, so both keys point at one route.
            c("api/loan/list")
        }
        /**
         * 首页轮播图
         */
        a {
            a(ApiEndpoints.homeBanner)
            b("首页轮播图")
            // Like the home URL token entry, this path ends in "&" and names "phone" separately.
            c("api/config/banners?place=Credit_Top&")
            a("phone")
        }
        /**
         * 现金贷首页详情
         */
        a {
            a(ApiEndpoints.loanHome)
            b("现金贷首页详情")
            // homeTabStateInfo uses the v2 path of this route, and this entry uses v3.
            c("api/tab/loan/home/v3")
        }
        /**
         * 卡等级接口
         */
        a {
            a(ApiEndpoints.cardLevel)
            b("卡等级接口")
            c("api/tab/loan/card/level")
        }
        /**
         * 是否有优惠券
         */
        a {
            a(ApiEndpoints.haveCoupon)
            b("是否有优惠券")
            c("api/tab/loan/hascoupon")
        }

        /**
         * 绑定银行卡
         */
        a {
            a(ApiEndpoints.bindBankcard)
            b("绑定银行卡")
            a(RequestMethod.post)
            c("ex/order/bindBankAccount")
            a("orderId", "bankName", "bankCode", "bankAccount", "holderName", "taxNo")
        }

        a {
            a(ApiEndpoints.getBankcard)
            b("获取银行卡信息")
            a(RequestMethod.get)
            c("ex/order/getBankAccount")
        }

        a {
            a(ApiEndpoints.closeFailorder)
            b("关闭放款失败的订单")
            a(RequestMethod.post)
            c("ex/order/closeOrder")
            a("orderId")
        }

        a {
            a(ApiEndpoints.appBankList)
            // This has the same description text as getBankcard but a different path, so only the
            // key tells the two apart.
            b("获取银行卡信息")
            a(RequestMethod.get)
            c("ex/app/getBankList")
        }

        a {
            a(ApiEndpoints.getAmount)
            b("获取首页动态金额")
            a(RequestMethod.post)
            c("ex/order/calculateRealAmount")
            a("days", "amount")
        }
    }
}
