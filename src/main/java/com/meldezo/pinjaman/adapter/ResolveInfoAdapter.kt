/*
 * Lists resolved apps for a chooser ListView, each row an icon beside a label, built in code.
 * getView asks the PackageManager for both on every bind, so nothing is cached between scrolls; a
 * recycled row is refilled in place.
 */
package com.meldezo.pinjaman.adapter

import android.content.Context
import android.content.pm.ResolveInfo
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Rows of the market chooser: each app's icon and label.
 */
class ResolveInfoAdapter(
        private val context: Context,
        private val items: List<ResolveInfo>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ResolveInfo = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reused rows have the icon at child 0 and the label at child 1, matching createRow.
        val row = convertView as? LinearLayout ?: createRow()
        val item = items[position]
        (row.getChildAt(0) as ImageView).setImageDrawable(item.loadIcon(context.packageManager))
        (row.getChildAt(1) as TextView).text = item.loadLabel(context.packageManager)
        return row
    }

    private fun createRow(): LinearLayout {
        val metrics = context.resources.displayMetrics
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, metrics).toInt()
        // The icon is a fixed 40dp square, so icons of any size line up.
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, metrics).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(padding, padding, padding, padding)
        row.addView(ImageView(context), LinearLayout.LayoutParams(iconSize, iconSize))
        val label = TextView(context)
        // Left padding only, to space the label from the icon.
        label.setPadding(padding, 0, 0, 0)
        row.addView(label)
        return row
    }
}
