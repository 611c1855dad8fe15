/*
 * Builds a horizontal row of equal-width text tabs, each with its icon above the title and a text
 * colour that follows the selected state. A click goes first to the select listener, which can
 * veto it: only a false return leaves the selection unchanged. Otherwise setSelectPosition clears
 * the old tab, marks the new one and reports the move to the item-click listener. selectPosition
 * is the one piece of shared state, and each new tab compares its index with it, so the tab added
 * at index 0 starts selected.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.meldezo.pinjaman.R

/**
 * A row of tabs built in code, each a title under a state icon. Tab 0 starts selected.
 * A tap asks the select listener first; when it returns false the tab stays unselected.
 */
class TabHost : LinearLayout {

    interface OnTabSelectListener {
        /**
         * Returning false vetoes the selection; returning true, or setting no listener, lets it go
         * ahead.
         */
        fun onTabSelect(view: View, position: Int): Boolean
    }

    interface OnTabItemClickListener {
        fun onTabItemClick(view: View, oldPosition: Int, newPosition: Int)
    }

    private var selectPosition = 0
    private var onTabSelectListener: OnTabSelectListener? = null
    private var onTabItemClickListener: OnTabItemClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * The icon follows the tab's selected state; the url is not used.
     */
    fun addTab(title: String, url: String, icon: Drawable) {
        // The index is the child count before adding, so the third tab added gets position 2.
        val position = childCount
        val tab = TextView(context)
        tab.text = title
        tab.gravity = Gravity.CENTER
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        tab.setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(ContextCompat.getColor(context, R.color.colorPrimary),
                        ContextCompat.getColor(context, R.color.light_text_color))))
        tab.isSelected = position == selectPosition
        // Comparing with false means a missing listener (null != false) also selects the tab.
        tab.setOnClickListener { view ->
            if (onTabSelectListener?.onTabSelect(view, position) != false) {
                setSelectPosition(position)
            }
        }
        // A width of 0 with weight 1 gives every tab an equal share of the row.
        addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        onTabSelectListener = listener
    }

    fun setOnTabItemClickListener(listener: OnTabItemClickListener) {
        onTabItemClickListener = listener
    }

    fun setTabSelected(position: Int, selected: Boolean) {
        // getChildAt returns null for an out-of-range position, so nothing changes.
        getChildAt(position)?.isSelected = selected
    }

    /**
     * Moves the selection to the given tab without asking the select listener, and tells the
     * item-click listener the old and the new position.
     */
    fun setSelectPosition(position: Int) {
        val oldPosition = selectPosition
        if (oldPosition != position) {
            setTabSelected(oldPosition, false)
        }
        selectPosition = position
        setTabSelected(position, true)
        // This runs even when the position is unchanged, so tapping the selected tab again reports
        // equal old and new positions.
        onTabItemClickListener?.onTabItemClick(getChildAt(position), oldPosition, position)
    }
}
