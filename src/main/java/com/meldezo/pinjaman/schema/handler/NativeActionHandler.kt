package com.meldezo.pinjaman.schema.handler

import android.content.Context
import com.meldezo.pinjaman.ActionHandler
import com.meldezo.pinjaman.schema.SchemaItem

class NativeActionHandler : ActionHandler {

    /**
     * Ignores context, item and newTask, so no login check happens here.
     */
    override fun run(context: Context, item: SchemaItem, newTask: Boolean) {
        // Intentionally does nothing.
    }
}
