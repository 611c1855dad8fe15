/*
 * Labels indicator positions one-based, so index 0 shows "1" and index 4 shows "5".
 */
package com.meldezo.pinjaman.ui

import com.meldezo.pinjaman.widgets.IndicateLayout

internal object IndicatorTextFormatter : IndicateLayout.OnDrawIndicatorTextCallback{
    override fun formatIndicatorText(index: Int): String {
        return (index+1).toString()
    }
}
