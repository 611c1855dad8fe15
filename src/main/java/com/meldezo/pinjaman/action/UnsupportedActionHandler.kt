package com.meldezo.pinjaman.action

import android.content.Context
import com.meldezo.pinjaman.ActionHandler
import com.meldezo.pinjaman.schema.SchemaItem

/**
 * 未实现的操作
 */
class UnsupportedActionHandler : ActionHandler {

    /**
     * DeepLinkRouter sends SELECT_TAB links to this handler.
     */
    override fun run(context: Context, item: SchemaItem, newTask: Boolean) {
        TODO("not implemented")
    }
}
