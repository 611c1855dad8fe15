/*
 * Builds a scrolling single-choice list in code, with one centred TextView row per item, inside
 * the bottom dialog window. The choice is reported only through the EventBus, so the caller has to
 * subscribe to PopUpSingleRowEvent.
 */
package com.meldezo.pinjaman.widgets

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.loan.PopUpSingleRowEvent

/**
 * A bottom list of the items with the selected one marked in the primary colour. A tap posts
 * PopUpSingleRowEvent(tag, item, position) on the event bus and closes the dialog; the tag tells
 * the subscriber which field the value is for.
 */
class BottomPopUpSingleRowDialog(
        activity: Activity,
        private val tag: Int,
        private val items: ArrayList<String>,
        private val selected: String
) : BaseBottomDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 14 dp in pixels; on a screen with density 3 that is 42 px of padding on each side of a
        // row.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for ((position, item) in items.withIndex()) {
            val row = TextView(context)
            row.text = item
            row.gravity = Gravity.CENTER
            row.setPadding(padding, padding, padding, padding)
            row.setTextColor(ContextCompat.getColor(context,
                    if (item == selected) R.color.colorPrimary else R.color.text_color))
            row.setOnClickListener {
                // position is the row's zero-based index in items.
                EventBus.post(PopUpSingleRowEvent(tag, item, position))
                dismiss()
            }
            list.addView(row)
        }
        // The ScrollView keeps a long list reachable while the window wraps its content height.
        val scrollView = ScrollView(context)
        scrollView.addView(list)
        setContentView(scrollView)
    }
}
