package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestMethod
import cz.netlibrary.model.b

class FavoriteRequests : b() {
    init {
        a {
            this.a(ApiEndpoints.deleteCollectionList)
            this.b("批量删除收藏取消收藏")
            // Only the delete and add entries set RequestMethod.post. The list entry below sets no
            // method at all.
            this.a(RequestMethod.post)
            this.c("api/mall/like/delete")
        }
        a {
            this.a(ApiEndpoints.addCollectionProduct)
            this.b("添加收藏")
            this.a(RequestMethod.post)
            this.c("api/mall/like/add")
        }
        a {
            this.a(ApiEndpoints.getCollectionList)
            this.b("返回用户收藏商品列表")
            this.c("api/mall/like/list?")
            this.a(arrayOf("direction", "edge", "size", "sort"))
        }
    }
}
