/*
 * A dialog fragment that shows an indeterminate progress bar with a message. newInstance puts the
 * message in the arguments bundle, onCreate reads it back into title, and onViewCreated writes
 * title into the message view, so a title has to be set before the view is built for it to appear.
 * show and dismiss run the framework calls inside SafeRunner.runSafely.
 */
package com.meldezo.pinjaman.widgets

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.SafeRunner

class ProgressDialogFragment : DialogFragment() {

    /**
     * Message written into R.id.tv_message when the view is created; stays null when no arguments
     * were supplied.
     */
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            title = it.getString(ARG_TITLE)
        }
    }

    companion object {

        private const val ARG_TITLE = "title"

        /**
         * The message goes through the arguments bundle because the framework re-creates fragments
         * with the no-argument constructor and restores their arguments.
         */
        fun newInstance(title: String): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar is tinted only on API 21 and above; older versions keep its default drawable
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById<ProgressBar>(R.id.progress_bar).run {
                indeterminateDrawable.setColorFilter(AppContext.getColor2(R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            }
        }
        getView()!!.findViewById<TextView>(R.id.tv_message).run {
            text = title
        }
    }

    /**
     * Changes the visible message at once; the view must already exist, or view!! throws.
     */
    fun setProgressInfo(info: String) {
        view!!.findViewById<TextView>(R.id.tv_message).run {
            text = info
        }
    }

    /**
     * Only stores the resolved text in title, which is shown when onViewCreated next runs; title
     * becomes null if no context is attached.
     */
    fun setProgressInfo(@StringRes info: Int) {
        title = context?.getString(info)
    }

    /**
     * The class simple name serves as the fragment tag.
     */
    fun show(manager: FragmentManager) {
        show(manager, ProgressDialogFragment::class.java.simpleName)
    }

    override fun show(manager: FragmentManager, tag: String) {
        SafeRunner.runSafely {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        SafeRunner.runSafely {
            super.dismiss()
        }
    }
}
