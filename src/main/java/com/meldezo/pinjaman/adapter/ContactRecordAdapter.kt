/*
 * Shows call-log entries, already read into PhotoInfo objects, as two-line ListView rows built in
 * code. getView writes the name into the first TextView and, into the second, the
 * call_record_detail string filled with the label typeLabel picks for the call type and the
 * preformatted date; a recycled row is refilled in place.
 */
package com.meldezo.pinjaman.adapter

import android.app.Activity
import android.provider.CallLog
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.PhotoInfo

/**
 * Call-log rows as ContactRecordListActivity fills PhotoInfo: name (the number when no name is
 * cached), call type (kept in width) and formatted date (kept in url).
 */
class ContactRecordAdapter(
        private val activity: Activity,
        private val records: List<PhotoInfo>
) : BaseAdapter() {

    override fun getCount(): Int = records.size

    override fun getItem(position: Int): PhotoInfo = records[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Any recycled view here comes from createRow, so child 0 is the name and child 1 the
        // detail.
        val row = convertView as? LinearLayout ?: createRow()
        val record = records[position]
        (row.getChildAt(0) as TextView).text = record.name
        (row.getChildAt(1) as TextView).text = activity.getString(R.string.call_record_detail, typeLabel(record.width), record.url)
        return row
    }

    /**
     * Types are compared with the CallLog.Calls constants; any other code, such as an unset 0,
     * gets the call_type_other label.
     */
    private fun typeLabel(type: Int): String = activity.getString(when (type) {
        CallLog.Calls.INCOMING_TYPE -> R.string.call_type_incoming
        CallLog.Calls.OUTGOING_TYPE -> R.string.call_type_outgoing
        CallLog.Calls.MISSED_TYPE -> R.string.call_type_missed
        else -> R.string.call_type_other
    })

    private fun createRow(): LinearLayout {
        // 12dp converted to pixels for the current screen density.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, activity.resources.displayMetrics).toInt()
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(padding, padding, padding, padding)
        val name = TextView(activity)
        name.setTextColor(ContextCompat.getColor(activity, R.color.text_color))
        val detail = TextView(activity)
        detail.setTextColor(ContextCompat.getColor(activity, R.color.light_text_color))
        row.addView(name)
        row.addView(detail)
        return row
    }
}
