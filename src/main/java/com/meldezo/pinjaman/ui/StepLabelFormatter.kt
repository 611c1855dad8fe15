/*
 * Labels each step indicator one-based, so position 0 shows "1" and position 2 shows "3".
 */
package com.meldezo.pinjaman.ui

import com.meldezo.pinjaman.widgets.IndicateLayout

object StepLabelFormatter : IndicateLayout.OnDrawIndicatorTextCallback {
    override fun formatIndicatorText(position: Int): String {
        return (position + 1).toString()
    }

}
