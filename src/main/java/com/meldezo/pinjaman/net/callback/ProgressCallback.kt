/*
 * Connects a cz.netlibrary request lifecycle to a ProgressDialogFragment: onStart shows the dialog
 * on the given FragmentManager, and onFinish dismisses it.
 */
package com.meldezo.pinjaman.net.callback

import android.support.v4.app.FragmentManager
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import cz.netlibrary.callback.LifeCycleCallback

/**
 * Shows the progress dialog when a request starts and dismisses it when the request ends, also
 * after a failure.
 */
class ProgressCallback(
    private val dialog: ProgressDialogFragment,
    private val manager: FragmentManager
) : LifeCycleCallback {

    override fun onStart() {
        dialog.show(manager)
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
