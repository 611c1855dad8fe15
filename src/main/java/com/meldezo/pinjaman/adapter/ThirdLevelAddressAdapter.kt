/*
 * Shows one level of address names in a RecyclerView of plain TextViews. The list can be replaced
 * at any time with swapItemsNotify, which redraws every row; getItem lets callers read a name back
 * by position without risking an out-of-range error.
 */
package com.meldezo.pinjaman.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.meldezo.pinjaman.R

/**
 * Province, city or district names of the address picker. A row whose view is selected shows its
 * name in the primary colour.
 */
class ThirdLevelAddressAdapter(
        private val context: Context,
        items: List<String>?
) : RecyclerView.Adapter<ThirdLevelAddressAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * A null constructor list starts the adapter empty.
     */
    private var items: List<String> = items ?: emptyList()

    fun swapItemsNotify(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Null for any position outside the list, such as -1.
     */
    fun getItem(position: Int): String? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        // States are matched in order, so selected must come first; the empty state array matches
        // every view and supplies the default colour.
        textView.setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(ContextCompat.getColor(context, R.color.colorPrimary),
                        ContextCompat.getColor(context, R.color.text_color))))
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position]
    }
}
