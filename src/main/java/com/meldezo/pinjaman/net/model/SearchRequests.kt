package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.b

class SearchRequests : b() {
    init {
        a {
            this.a(ApiEndpoints.searchHotWords)
            this.b("热搜关键词列表")
            this.c("api/mall/3c/search/hot")
        }
        a {
            this.a(ApiEndpoints.searchQueryWords)
            this.b("搜索关联词")
            // Same path as queryDigitalWord below under a different key, so editing one path
            // leaves the two keys pointing at different routes.
            this.c("api/mall/3c/search/word/v2?")
            this.a("word")
        }
        a {
            this.a(ApiEndpoints.searchDefaultWord)
            this.b("获取默认搜索词")
            this.c("api/mall/3c/search/default")
        }
        a {
            this.a(ApiEndpoints.queryDigitalProduct)
            this.b("关键字查询商品")
            this.c("api/mall/3c/product/list/v2?")
            // The search word plus the paging pair pageNo and pageSize.
            this.a("word", "pageNo", "pageSize")
        }
        a {
            this.a(ApiEndpoints.queryDigitalWord)
            this.b("关键字查询商品名称")
            this.c("api/mall/3c/search/word/v2?")
            this.a("word")
        }
    }
}
