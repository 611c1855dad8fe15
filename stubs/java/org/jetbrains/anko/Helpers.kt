// A working replacement of the Anko view helpers the app uses (find, textColor, backgroundColor,
// imageBitmap), written from its calls.
package org.jetbrains.anko

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/**
 * Reading this, backgroundColor or imageBitmap throws IllegalStateException here, where Anko
 * throws AnkoException.
 */
var TextView.textColor: Int
    get() = error("textColor is set only")
    set(value) = setTextColor(value)

var View.backgroundColor: Int
    get() = error("backgroundColor is set only")
    set(value) = setBackgroundColor(value)

var ImageView.imageBitmap: Bitmap?
    get() = error("imageBitmap is set only")
    set(value) = setImageBitmap(value)
