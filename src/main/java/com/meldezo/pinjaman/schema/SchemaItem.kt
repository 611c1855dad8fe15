/*
 * Holds one routing entry: a host and path that together form its uri, the action type, the target
 * activity or fragment, and query params. Two items are equal when their uri strings match, so
 * params, type and targets play no part in equality.
 */
package com.meldezo.pinjaman.schema

import android.app.Activity
import android.support.v4.app.Fragment
import com.meldezo.pinjaman.lookup.ObjectUtils
import com.meldezo.pinjaman.schema.item.TabSchemaItem

data class SchemaItem(
    var host: String = SchemaRegistry.appScheme,
    var path: String? = null,
    var info: String? = null,
    var type: ActionType = ActionType.START_ACTIVITY,
    var login: Boolean = false,
    var clazz: Class<out Activity>? = null,
    var fragment: Class<out Fragment>? = null,
    var tabSchemaItem: TabSchemaItem? = null,
    val params: MutableMap<String, String> = mutableMapOf()
) {
    private var paramsProvider: (() -> Map<String, String>?)? = null

    init {
        paramsProvider?.invoke()?.let(params::putAll)
    }

    private var title: String = ""

    val uri: String
        get() = "$host://$path"

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || javaClass != other.javaClass) {
            false
        } else ObjectUtils.equal(uri, (other as SchemaItem).uri)
    }
}
