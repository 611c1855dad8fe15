/*
 * Builds an explicit Intent for item.clazz from the context, copies every params entry onto it and
 * launches it.
 */
package com.meldezo.pinjaman

import android.content.Context
import android.content.Intent
import com.meldezo.pinjaman.schema.SchemaItem

/**
 * Starts the item's activity with the link's params as string extras.
 */
class DefaultActionHandler : ActionHandler {

    override fun run(context: Context, item: SchemaItem, newTask: Boolean) {
        val intent = Intent(context, item.clazz)
        item.params.forEach { (key, value) -> intent.putExtra(key, value) }
        // Outside an activity, startActivity needs FLAG_ACTIVITY_NEW_TASK.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
