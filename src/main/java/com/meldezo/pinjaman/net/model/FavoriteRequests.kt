/*
 * Registers the delete, add and list endpoints for liked products with the network library when
 * FavoriteRequests is constructed.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

class FavoriteRequests : RequestConfig() {
    init {
        request {
            this.key(ApiEndpoints.deleteCollectionList)
            this.name("批量删除收藏取消收藏")
            // Delete and add set post explicitly. The list entry below sets no method and keeps
            // the library default.
            this.method(RequestMethod.post)
            this.url("api/mall/like/delete")
        }
        request {
            this.key(ApiEndpoints.addCollectionProduct)
            this.name("添加收藏")
            this.method(RequestMethod.post)
            this.url("api/mall/like/add")
        }
        request {
            this.key(ApiEndpoints.getCollectionList)
            this.name("返回用户收藏商品列表")
            this.url("api/mall/like/list?")
            this.params("direction", "edge", "size", "sort")
        }
    }
}
