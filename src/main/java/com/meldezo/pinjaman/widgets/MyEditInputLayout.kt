/*
 * An AppCompatEditText that can only be inflated from XML, since both constructors require an
 * AttributeSet; editText returns the view itself.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.widget.EditText

/**
 * The editor placed inside an EditLayout in XML; the screens reach it through editText.
 */
class MyEditInputLayout : AppCompatEditText {

    /**
     * No child view is wrapped: the getter returns this, typed as EditText.
     */
    val editText: EditText
        get() = this

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
