/*
 * A FrameLayout that shows either its XML content or one of three state views, which it builds in
 * init and adds centred and hidden. setFrame walks through all children and shows only those of
 * the chosen frame. setRetryAction stores the Runnable that the error view's button runs.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.meldezo.pinjaman.R

/**
 * Switches between its XML children (frame 0, the content) and the state views it builds itself:
 * 1 loading, 3 error with a retry button, 4 empty. It starts on frame 0.
 */
class FrameView : FrameLayout {

    /**
     * Null until setRetryAction is called; tapping retry before then does nothing.
     */
    private var retryAction: Runnable? = null

    private val loadingView: View = ProgressBar(context)

    private val errorView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(TextView(context).apply { setText(R.string.frame_error) })
        addView(Button(context).apply {
            setText(R.string.frame_retry)
            setOnClickListener { retryAction?.run() }
        })
    }

    private val emptyView: View = TextView(context).apply { setText(R.string.frame_empty) }

    /**
     * Only the XML constructors exist, so the view cannot be built in code from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Runs before inflation adds the XML children, so the state views come first in child
        // order; setFrame tells them apart by identity, not by index.
        for (stateView in listOf(loadingView, errorView, emptyView)) {
            stateView.visibility = View.GONE
            addView(stateView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /**
     * Every child that is not one of the state views belongs to the content.
     */
    fun setFrame(frame: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Any frame number other than 0, 1, 3 or 4 hides every child.
            val shown = when (child) {
                loadingView -> frame == 1
                errorView -> frame == 3
                emptyView -> frame == 4
                else -> frame == 0
            }
            child.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    /**
     * Run by the error frame's retry button.
     */
    fun setRetryAction(action: Runnable) {
        retryAction = action
    }
}
