/*
 * A fun interface, so a Kotlin lambda can be given wherever a ScrollViewListener is expected.
 */
package com.meldezo.pinjaman.listener

import com.meldezo.pinjaman.widgets.ObservableScrollView

/**
 * Called from ObservableScrollView.onScrollChanged with the new and the old scroll offsets.
 */
fun interface ScrollViewListener {
    fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
}
