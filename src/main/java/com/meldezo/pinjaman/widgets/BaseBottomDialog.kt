/*
 * Base dialog for bottom sheets: subclasses add their content and get a white, full-width window
 * with no title, anchored at the bottom.
 */
package com.meldezo.pinjaman.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog without a title that sits at the bottom of the screen over its full width.
 */
open class BaseBottomDialog(context: Context) : Dialog(context) {

    init {
        // Must run before any content is added, because requestWindowFeature throws
        // AndroidRuntimeException after that; this is why it sits in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * The window size is set here because setContentView resets it for a floating window.
     */
    override fun onStart() {
        super.onStart()
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
