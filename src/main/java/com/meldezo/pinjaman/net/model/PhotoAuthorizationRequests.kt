package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

class PhotoAuthorizationRequests : b() {
    init {

        a {
            this.a(ApiEndpoints.photoGetToken)
            this.b("获取token")
            // The trailing '?' comes before the key parameter named below, the same layout as the
            // phone recharge list path.
            this.c("api/authorization/photo/get-token?")
            this.a(arrayOf("key"))//地址后面的参数
        }

        a {
            this.a(ApiEndpoints.photoGetList)
            this.b("获取照片列表")
            this.c("api/authorization/photo/get-list")
        }
        a {
            this.a(ApiEndpoints.photoRemoveList)
            this.b("删除照片")
            this.a(RequestMethod.post)
            this.c("api/authorization/photo/remove")
            this.a(arrayOf("id"))
        }

        a {
            this.a(ApiEndpoints.photoSubmitList)
            this.b("提交照片")
            this.c("api/authorization/photo/submit")
        }
    }
}
