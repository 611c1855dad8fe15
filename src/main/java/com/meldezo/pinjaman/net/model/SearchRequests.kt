/*
 * Registers the search endpoints in one init block, each with a key, a label, a relative path and,
 * for most of them, the parameter names it takes. No entry sets a method.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig

class SearchRequests : RequestConfig() {
    init {
        request {
            this.key(ApiEndpoints.searchHotWords)
            this.name("热搜关键词列表")
            // The hot-word and default-word paths have no trailing '?' and name no parameters.
            this.url("api/mall/3c/search/hot")
        }
        request {
            this.key(ApiEndpoints.searchQueryWords)
            this.name("搜索关联词")
            this.url("api/mall/3c/search/word/v2?")
            this.params("word")
        }
        request {
            this.key(ApiEndpoints.searchDefaultWord)
            this.name("获取默认搜索词")
            this.url("api/mall/3c/search/default")
        }
        request {
            this.key(ApiEndpoints.queryDigitalProduct)
            this.name("关键字查询商品")
            this.url("api/mall/3c/product/list/v2?")
            // Paged query: the keyword plus pageNo and pageSize.
            this.params("word", "pageNo", "pageSize")
        }
        request {
            this.key(ApiEndpoints.queryDigitalWord)
            this.name("关键字查询商品名称")
            // Same path and parameter as searchQueryWords, registered under its own key.
            this.url("api/mall/3c/search/word/v2?")
            this.params("word")
        }
    }
}
