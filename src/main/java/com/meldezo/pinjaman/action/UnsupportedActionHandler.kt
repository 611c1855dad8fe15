package com.meldezo.pinjaman.action

import android.content.Context
import android.content.Intent
import com.meldezo.pinjaman.ActionHandler
import com.meldezo.pinjaman.schema.SchemaItem
import com.meldezo.pinjaman.ui.MainActivity

/**
 * Selects the tab of a SELECT_TAB link in MainActivity
 */
class UnsupportedActionHandler : ActionHandler {

    /**
     * DeepLinkRouter sends SELECT_TAB links to this handler: MainActivity selects the item's tab.
     */
    override fun run(context: Context, item: SchemaItem, newTask: Boolean) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        item.tabSchemaItem?.let { intent.putExtra("tab", it.value) }
        context.startActivity(intent)
    }
}
