/*
 * A ScrollView that passes every scroll change to one optional listener, after the framework has
 * handled it; setting a new listener replaces the previous one.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.meldezo.pinjaman.listener.ScrollViewListener

/**
 * A ScrollView that reports every scroll change to its listener.
 */
class ObservableScrollView : ScrollView {

    private var scrollViewListener: ScrollViewListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setScrollViewListener(listener: ScrollViewListener) {
        scrollViewListener = listener
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        // With no listener set nothing is reported; passing this lets one listener tell several
        // views apart.
        scrollViewListener?.onScrollChanged(this, x, y, oldx, oldy)
    }
}
