package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

class PhoneRechargeRequests: b(){
    init {
        a {
            this.a(ApiEndpoints.phoneSetingGet)
            this.b("获取永不停机状态")
            this.c("api/mall/phone-recharge/setting")
        }

        // The update reuses the settings path of the read entry above, and only the POST method
        // tells the two apart, so change both paths together.
        a {
            this.a(ApiEndpoints.phoneSetingPut)
            this.b("修改永不停机状态")
            this.a(RequestMethod.post)
            this.c("api/mall/phone-recharge/setting")
        }

        a {
            this.a(ApiEndpoints.phoneVerifyPassword)
            this.b("验证永不停机密码")
            this.a(RequestMethod.post)
            this.c("api/blank-note/verify-password")
        }

        a {
            this.a(ApiEndpoints.rechargeTelList)
            this.b("手机充值列表")
            // As in the photo token path, the trailing '?' comes before the phoneNo parameter
            // named on the next line.
            this.c("api/mall/phone/groups?")
            this.a(arrayOf("phoneNo"))
        }

        a {
            this.a(ApiEndpoints.phonePay)
            this.b("手机支付")
            this.a(RequestMethod.post)
            this.c("api/mall/phone/pay")
        }
    }
}
