/*
 * Backs a RecyclerView of bank names that narrows as the user types. items is the full list and
 * never changes; searchItems is what is shown, starting as the full list and replaced by each
 * filter result. Positions given to the click listener index searchItems, so getSearchItem, not
 * the original list, turns them back into banks.
 */
package com.meldezo.pinjaman.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BankList

/**
 * Search results over the bank list. The filter keeps the banks whose name contains the typed
 * text, ignoring case; empty text shows every bank.
 */
class GamesPaySearchAdapter private constructor(
        private val context: Context?,
        private val items: List<BankList>
) : RecyclerView.Adapter<GamesPaySearchAdapter.ViewHolder>(), Filterable {

    companion object {
        fun create(context: Context?, items: List<BankList>?): GamesPaySearchAdapter {
            // A null list becomes empty, so the adapter always has a list to read.
            return GamesPaySearchAdapter(context, items ?: emptyList())
        }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var searchItems: List<BankList> = items
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    fun addOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * The bank at a position of the current search result.
     */
    fun getSearchItem(position: Int): BankList = searchItems[position]

    override fun getItemCount(): Int = searchItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowContext = context ?: parent.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, rowContext.resources.displayMetrics).toInt()
        val textView = TextView(rowContext)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(ContextCompat.getColor(rowContext, R.color.text_color))
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = searchItems[position].name
        // adapterPosition is read at tap time, so it follows any change since binding.
        holder.textView.setOnClickListener { view ->
            onItemClickListener?.invoke(view, holder.adapterPosition)
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // Performed on Filter's worker thread; it reads only the unchanging items. Example: "
            // abc " trims to "abc" and keeps "Bank ABC"; a null or blank constraint becomes "",
            // which every name contains.
            val text = constraint?.toString()?.trim().orEmpty()
            val found = items.filter { it.name.contains(text, ignoreCase = true) }
            return Filter.FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
            // Runs on the main thread; the cast holds because performFiltering always stores a
            // List<BankList> in values.
            searchItems = results.values as List<BankList>
            notifyDataSetChanged()
        }
    }
}
