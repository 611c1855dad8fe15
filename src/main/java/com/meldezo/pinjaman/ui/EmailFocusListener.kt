/*
 * On each focus gain of the email field, sends step1_email to EventTracker.track; losing focus is
 * ignored.
 */
package com.meldezo.pinjaman.ui

import android.view.View
import com.meldezo.pinjaman.lookup.EventTracker

internal object EmailFocusListener : View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            EventTracker.track("step1_email")
        }
    }
}
