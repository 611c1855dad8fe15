/*
 * Declares the Jingdong authorization endpoints as one request configuration. Its init block
 * registers four POST entries, and each ties an ApiEndpoints key to a display name, an HTTP method
 * and a path with no host. The Chinese names describe four steps: sending a phone SMS token,
 * verifying it, logging in and fetching a captcha.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class JingdongAuthApi : RequestConfig() {
    init {
        /**
         * 验证手机口令
         */
        request {
            key(ApiEndpoints.jingdongVerify)
            name("验证京东手机口令")
            method(RequestMethod.post)
            url("api/authorization/jingdong/sms-tokens/verify")
        }
        /**
         * 京东授权
         */
        request {
            key(ApiEndpoints.jdAuthorization)
            name("京东认证")
            method(RequestMethod.post)
            url("api/authorization/jingdong/login")
        }
        /**
         * 发送手机口令
         */
        request {
            key(ApiEndpoints.sendJingdongSms)
            name("发送京东手机口令")
            method(RequestMethod.post)
            url("api/authorization/jingdong/sms-tokens")
        }
        /**
         *京东验证码
         *
         */
        request {
            // Captcha retrieval is registered as POST, like the other three entries in this class,
            // not as GET.
            key(ApiEndpoints.jdImageCode)
            name("京东验证码")
            method(RequestMethod.post)
            url("api/authorization/jingdong/captchas")
        }
    }
}
