/*
 * Hides the soft keyboard using the window token of an activity's decor view.
 */
package com.meldezo.pinjaman.lookup

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's window; a null activity does nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        // Also returns early when the window or its token is missing, for example before the decor
        // view is attached.
        val token = activity?.window?.decorView?.windowToken ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(token, 0)
    }
}
