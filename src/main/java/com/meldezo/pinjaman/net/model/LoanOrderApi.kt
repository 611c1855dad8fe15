/*
 * Registers the loan, repayment, home-page and bank-card endpoints in a single RequestConfig init
 * block. Each request entry ties an ApiEndpoints key to a display name, an optional HTTP method
 * and a path with no host. Entries with no method() call leave the method to RequestConfig's
 * default. Paths under ex/ cover order and bank-account actions, and the rest sit under api/.
 * Where params() is given, it lists the parameter names that endpoint takes.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class LoanOrderApi : RequestConfig() {
    init {
        request {
            key(ApiEndpoints.submitLoanDemand)
            name("借款页面上传信息")
            method(RequestMethod.post)
            url("ex/order/applyOrder")
        }
        /**
        获取现金贷首页内容
         */
        request {
            key(ApiEndpoints.homeTabStateInfo)
            name("获取现金贷首页内容")
            url("api/tab/loan/home/v2")
        }
        /**
         * 首页URl Token
         */
        request {
            key(ApiEndpoints.homeUrlToken)
            name("首页URl Token")
            // The path already carries a fixed registerFrom query value and ends in '&', while
            // token is declared separately through params.
            url("api/loan/loan-url?registerFrom=217&")
            params("token")
        }
        /**
         * 借款记录
         */
        request {
            key(ApiEndpoints.loanList)
            name("借款记录")
            url("api/loan/list")
        }
        /**
         * 获取银行还款详情
         */
        request {
            key(ApiEndpoints.repayAtm)
            name("获取银行还款详情")
            url("api/repay/atm")
        }
        /**
         * 便利店还款详情
         */
        request {
            key(ApiEndpoints.mart)
            name("便利店还款详情")
            url("api/repay/invoice")
        }
        /**
         * 借款详情
         */
        request {
            key(ApiEndpoints.loanDetail)
            name("借款详情")
            url("ex/order/getApplyOrderUserInfo")
        }
        /**
         * 借款历史
         */
        request {
            // Uses the same path as loanList, so both keys reach one endpoint and a change to that
            // path affects both entries.
            key(ApiEndpoints.borrowHistory)
            name("借款历史")
            url("api/loan/list")
        }
        /**
         * 首页轮播图
         */
        request {
            key(ApiEndpoints.homeBanner)
            name("首页轮播图")
            url("api/config/banners?place=Credit_Top&")
            params("phone")
        }
        /**
         * 现金贷首页详情
         */
        request {
            key(ApiEndpoints.loanHome)
            name("现金贷首页详情")
            // Version v3 of the home path, while homeTabStateInfo above still points at v2.
            url("api/tab/loan/home/v3")
        }
        /**
         * 卡等级接口
         */
        request {
            key(ApiEndpoints.cardLevel)
            name("卡等级接口")
            url("api/tab/loan/card/level")
        }
        /**
         * 是否有优惠券
         */
        request {
            key(ApiEndpoints.haveCoupon)
            name("是否有优惠券")
            url("api/tab/loan/hascoupon")
        }

        /**
         * 绑定银行卡
         */
        request {
            key(ApiEndpoints.bindBankcard)
            name("绑定银行卡")
            method(RequestMethod.post)
            url("ex/order/bindBankAccount")
            // These six names are the fields sent when binding a bank account to an order.
            params("orderId", "bankName", "bankCode", "bankAccount", "holderName", "taxNo")
        }

        request {
            key(ApiEndpoints.getBankcard)
            name("获取银行卡信息")
            method(RequestMethod.get)
            url("ex/order/getBankAccount")
        }

        request {
            key(ApiEndpoints.closeFailorder)
            name("关闭放款失败的订单")
            method(RequestMethod.post)
            url("ex/order/closeOrder")
            params("orderId")
        }

        request {
            key(ApiEndpoints.appBankList)
            // Shares its display name with getBankcard but reads the app's bank list rather than
            // the order's bank account.
            name("获取银行卡信息")
            method(RequestMethod.get)
            url("ex/app/getBankList")
        }

        request {
            key(ApiEndpoints.getAmount)
            name("获取首页动态金额")
            method(RequestMethod.post)
            url("ex/order/calculateRealAmount")
            // Sends days and amount by POST to calculate the dynamic amount shown on the home
            // page.
            params("days", "amount")
        }
    }
}
