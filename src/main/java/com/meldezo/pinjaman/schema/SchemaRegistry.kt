package com.meldezo.pinjaman.schema

import com.meldezo.pinjaman.HomeFragment
import com.meldezo.pinjaman.schema.item.TabSchemaItem
import com.meldezo.pinjaman.ui.MineFragment
import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Maps links to the registered entries; entries keep insertion order, and the first match wins.
 */
object SchemaRegistry {
    val httpScheme = "http"
    val appScheme = "xyqb"

    private val productPath = "blanknote/3c/product"

    private val schemas: MutableList<SchemaItem> = mutableListOf()

    init {
        register {
            it.path = "loan"
            it.info = "借款首页"
            it.fragment = HomeFragment::class.java
            it.type = ActionType.SELECT_TAB
            it.tabSchemaItem = TabSchemaItem().apply { value = 0 }
        }
        register {
            it.path = "blanknote"
            it.info = "个人中心"
            it.fragment = MineFragment::class.java
            it.type = ActionType.SELECT_TAB
            it.tabSchemaItem = TabSchemaItem().apply { value = 1 }
        }
    }

    fun register(closure: (schemaItem: SchemaItem) -> Unit) {
        val schemaItem = SchemaItem()
        closure(schemaItem)
        // A query written into the registered path is moved into the params
        val matcher = Pattern.compile("([^?]+)\\??(.+)?").matcher(schemaItem.path)
        if (matcher.find()) {
            schemaItem.path = matcher.group(1)
            val param = matcher.group(2)
            if (param != null) {
                schemaItem.params.putAll(parseQuery(param))
            }
        }
        schemas.add(schemaItem)
    }

    /**
     * Returns null for null, empty or unmatched input and for schemes other than http, https or
     * xyqb.
     */
    fun resolve(uri: String?): SchemaItem? {
        if (uri.isNullOrEmpty()) return null
        // Only the query values are decoded, after splitting, so encoded '?', '&' and '=' stay in
        // their value.
        var matcher: Matcher? = null
        val schemaItem = SchemaItem()
        when {
            // The "http" prefix also covers "https".
            uri.startsWith(httpScheme) -> matcher =
                Pattern.compile("(http|https)://([^?]+)\\??(.+)?").matcher(uri)
            uri.startsWith(appScheme) -> matcher =
                Pattern.compile("(xyqb)://([^?]+)\\??(.+)?").matcher(uri)
        }
        if (matcher != null && matcher.find()) {
            schemaItem.host = matcher.group(1)
            schemaItem.path = matcher.group(2)
            val param = matcher.group(3)
            if (param != null) {
                schemaItem.params.putAll(parseQuery(param))
            }
            if (uri.startsWith(httpScheme)) {
                // Web links keep their query in the path
                if (param != null) {
                    schemaItem.path += "?$param"
                }
                return schemaItem
            } else if (uri.startsWith(appScheme)) {
                return schemas.firstOrNull { it.uri == schemaItem.uri }?.copy(params = schemaItem.params)
            }
        }
        return null
    }

    /**
     * Keys are word characters, and values are non-empty with no '=' or '&', URL-decoded. "a=1&b=2"
     * gives {a=1, b=2}. Pairs that don't fit or don't decode are skipped, and a repeated key keeps
     * its last value.
     */
    private fun parseQuery(query: String?): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val matcher = Pattern.compile("(\\w+)=([^=&]+)&?").matcher(query)
        while (matcher.find()) {
            try {
                val key = matcher.group(1)
                val value = matcher.group(2)
                params[key] = URLDecoder.decode(value, "UTF-8")
            } catch (ignored: Exception) {
            }
        }
        return params.toMap()
    }
}
