/*
 * Adapts a flat bank list to ListView rows built in code, each a header above a name.
 * sectionStarts holds the positions that open a letter section: getView shows the header only
 * there, and a tap on the name maps the position back to its section index.
 */
package com.meldezo.pinjaman.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BankList

/**
 * Bank rows for a ListView. A row that starts a section (its position is in sectionStarts) shows
 * the upper-case first letter of the bank name above the name.
 */
class BankListAdapter(
        private val context: Context?,
        private val items: List<BankList>,
        private val sectionStarts: ArrayList<Int>
) : BaseAdapter() {

    private var onItemClickListener: ((View, Int, Int) -> Unit)? = null

    /**
     * The listener gets the row view, the index of the row's section and the row position.
     */
    fun setOnItemClickListener(listener: (view: View, index: Int, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): BankList = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps the child order createRow sets, header at 0 and name at 1, which
        // the casts below rely on.
        val row = convertView as? LinearLayout ?: createRow(parent.context)
        val header = row.getChildAt(0) as TextView
        val name = row.getChildAt(1) as TextView
        val item = items[position]
        header.visibility = if (sectionStarts.contains(position)) View.VISIBLE else View.GONE
        // Set on every row, even where the header is hidden; the name must not be empty, since
        // substring(0, 1) needs one character.
        header.text = item.name.substring(0, 1).uppercase()
        name.text = item.name
        // With ascending sectionStarts [0, 3, 7], a tap at position 5 finds 3 as the last start
        // not above it and reports index 1; with no start at or before the position, the index is
        // -1.
        name.setOnClickListener { view ->
            onItemClickListener?.invoke(view, sectionStarts.indexOfLast { it <= position }, position)
        }
        return row
    }

    private fun createRow(parentContext: Context): LinearLayout {
        val rowContext = context ?: parentContext
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, rowContext.resources.displayMetrics).toInt()
        val row = LinearLayout(rowContext)
        row.orientation = LinearLayout.VERTICAL
        val header = TextView(rowContext)
        header.setPadding(padding, padding / 2, padding, padding / 2)
        header.setBackgroundColor(0xFFEEEEEE.toInt())
        header.setTextColor(ContextCompat.getColor(rowContext, R.color.colorPrimary))
        val name = TextView(rowContext)
        name.setPadding(padding, padding, padding, padding)
        name.setTextColor(ContextCompat.getColor(rowContext, R.color.text_color))
        row.addView(header)
        row.addView(name)
        return row
    }
}
