/*
 * Connects the start and finish of a cz.netlibrary request to the title bar's indeterminate
 * progress indicator, turning it on and then off.
 */
package com.meldezo.pinjaman.net.callback

import com.quant.titlebar.TitleBar
import cz.netlibrary.callback.LifeCycleCallback

/**
 * Shows the title bar's busy indicator while a request runs.
 */
class TitleBarCallback(private val titleBar: TitleBar) : LifeCycleCallback {

    override fun onStart() {
        titleBar.showIndeterminate(true)
    }

    override fun onFinish() {
        titleBar.showIndeterminate(false)
    }
}
