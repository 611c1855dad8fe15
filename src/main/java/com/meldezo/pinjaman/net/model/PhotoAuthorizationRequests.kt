/*
 * Registers the photo-authorization endpoints in the constructor in the same way. Each block maps
 * an ApiEndpoints key to a name, a relative URL and an optional POST method or parameter names.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class PhotoAuthorizationRequests : RequestConfig() {
    init {

        request {
            this.key(ApiEndpoints.photoGetToken)
            this.name("获取token")
            this.url("api/authorization/photo/get-token?")
            this.params("key")//地址后面的参数
        }

        request {
            this.key(ApiEndpoints.photoGetList)
            this.name("获取照片列表")
            this.url("api/authorization/photo/get-list")
        }
        // This is the only POST in this class; it names id as a parameter, but its URL has no
        // trailing ?.
        request {
            this.key(ApiEndpoints.photoRemoveList)
            this.name("删除照片")
            this.method(RequestMethod.post)
            this.url("api/authorization/photo/remove")
            this.params("id")
        }

        // No method is set here, so it takes RequestConfig's default, as the token and list
        // requests do.
        request {
            this.key(ApiEndpoints.photoSubmitList)
            this.name("提交照片")
            this.url("api/authorization/photo/submit")
        }
    }
}
