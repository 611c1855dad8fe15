/*
 * Registers the phone-recharge endpoints with the network library's RequestConfig when the class
 * is constructed. Each request block pairs an ApiEndpoints key with a display name, a relative URL
 * and, where set, a POST method or parameter names.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class PhoneRechargeRequests: RequestConfig(){
    init {
        request {
            this.key(ApiEndpoints.phoneSetingGet)
            this.name("获取永不停机状态")
            this.url("api/mall/phone-recharge/setting")
        }

        // Uses the same URL as the read request above, so only its key and the POST method set it
        // apart.
        request {
            this.key(ApiEndpoints.phoneSetingPut)
            this.name("修改永不停机状态")
            this.method(RequestMethod.post)
            this.url("api/mall/phone-recharge/setting")
        }

        request {
            this.key(ApiEndpoints.phoneVerifyPassword)
            this.name("验证永不停机密码")
            this.method(RequestMethod.post)
            this.url("api/blank-note/verify-password")
        }

        request {
            this.key(ApiEndpoints.rechargeTelList)
            this.name("手机充值列表")
            // The trailing ? ends the path so that phoneNo, named by params below, can follow the
            // address.
            this.url("api/mall/phone/groups?")
            this.params("phoneNo")
        }

        request {
            this.key(ApiEndpoints.phonePay)
            this.name("手机支付")
            this.method(RequestMethod.post)
            this.url("api/mall/phone/pay")
        }
    }
}
