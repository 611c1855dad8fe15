/*
 * Lists partner shop names in a RecyclerView, one TextView per shop built in code with 14dp
 * padding and the primary text colour.
 */
package com.meldezo.pinjaman.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.LoanShop

/**
 * One row per partner shop offered on the rejection card, showing the shop's name.
 */
class LoanItemAdapter(
        private val context: Context,
        private val items: List<LoanShop>?
) : RecyclerView.Adapter<LoanItemAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * A null list counts as zero rows, so onBindViewHolder is never called for it and the non-null
     * assertion there holds.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Converted for each view holder from density-independent units to pixels.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt()
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Shows the name as given; a null name leaves the row blank.
        holder.textView.text = items!![position].name
    }
}
