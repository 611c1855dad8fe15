/*
 * When the detail address field gains focus, passes step1_complete_address to EventTracker.track;
 * losing focus does nothing.
 */
package com.meldezo.pinjaman.ui

import android.view.View
import com.meldezo.pinjaman.lookup.EventTracker

internal object AddressDetailFocusListener : View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            EventTracker.track("step1_complete_address")
        }
    }
}
