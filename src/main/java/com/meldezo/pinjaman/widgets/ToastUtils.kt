/*
 * Shows toasts on the application context from AppContext, so callers need no Activity; each call
 * creates a new Toast.
 */
package com.meldezo.pinjaman.widgets

import android.support.annotation.StringRes
import android.widget.Toast
import com.meldezo.pinjaman.lookup.AppContext

/**
 * Toasts shown on the application context. Errors stay on screen longer; plain and success
 * messages use the short duration.
 */
object ToastUtils {

    @JvmStatic
    fun show(text: String?) {
        Toast.makeText(AppContext.getAppContext(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    @JvmOverloads
    fun show(@StringRes res: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(AppContext.getAppContext(), res, duration).show()
    }

    @JvmStatic
    fun showError(text: String?) {
        // Errors use LENGTH_LONG; every other text variant uses LENGTH_SHORT.
        Toast.makeText(AppContext.getAppContext(), text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showSuccess(text: String?) {
        Toast.makeText(AppContext.getAppContext(), text, Toast.LENGTH_SHORT).show()
    }
}
