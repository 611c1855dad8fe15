/*
 * Declares the contract that link handlers implement to act on a resolved SchemaItem.
 */
package com.meldezo.pinjaman

import android.content.Context
import com.meldezo.pinjaman.schema.SchemaItem

interface ActionHandler {
    fun run(context: Context, item: SchemaItem, newTask: Boolean = false)
}
