/*
 * An ActionHandler that passes the schema item's uri unchanged to WebViewActivity.start with the
 * given context.
 */
package com.meldezo.pinjaman.schema.handler

import android.content.Context
import com.meldezo.pinjaman.ActionHandler
import com.meldezo.pinjaman.schema.SchemaItem
import com.meldezo.pinjaman.ui.WebViewActivity

/**
 * Opens an http(s) link in the app's web view; the item's uri is the whole link, query included.
 */
class WebViewActionHandler : ActionHandler {

    override fun run(context: Context, item: SchemaItem, newTask: Boolean) {
        WebViewActivity.start(context, item.uri)
    }
}
