package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

/**
 * All four Jingdong entries are declared with RequestMethod.post, and their paths share the prefix
 * api/authorization/jingdong/.
 */
class JingdongAuthApi : b() {
    init {
        /**
         * 验证手机口令
         */
        a {
            a(ApiEndpoints.jingdongVerify)
            b("验证京东手机口令")
            a(RequestMethod.post)
            c("api/authorization/jingdong/sms-tokens/verify")
        }
        /**
         * 京东授权
         */
        a {
            a(ApiEndpoints.jdAuthorization)
            b("京东认证")
            a(RequestMethod.post)
            c("api/authorization/jingdong/login")
        }
        /**
         * 发送手机口令
         */
        a {
            a(ApiEndpoints.sendJingdongSms)
            b("发送京东手机口令")
            a(RequestMethod.post)
            // This path is the verify path above without its trailing /verify segment.
            c("api/authorization/jingdong/sms-tokens")
        }
        /**
         *京东验证码
         *
         */
        a {
            a(ApiEndpoints.jdImageCode)
            b("京东验证码")
            a(RequestMethod.post)
            c("api/authorization/jingdong/captchas")
        }
    }
}
