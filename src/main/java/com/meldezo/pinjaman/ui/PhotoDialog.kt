/*
 * Shows a card-photo hint dialog in which the "key" argument picks one of four image and caption
 * pairs. The OK button sends that same number to the registered ActionListener. Callers set the
 * arguments before show, because onViewCreated reads them when the view is built.
 */
package com.meldezo.pinjaman.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.SafeRunner
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick

class PhotoDialog : DialogFragment() {

    /**
     * Holds the case number read from the arguments, so the OK click reports the value chosen in
     * onViewCreated.
     */
    var action = 0
    var codeId: String? = null

    init {
        isCancelable = true
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photodialog, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the theme's window background so that only the inflated layout's own drawing
        // shows.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        action = arguments?.get("key") as Int
        // Values 1 to 4 each set an image and its caption; for example, key 2 shows mhandcard_img
        // with handcard_text. Any other value keeps what the photodialog layout defines.
        when (action) {
            1 -> {
                this.view!!.find<ImageView>(R.id.imageCard).setImageDrawable(AppContext.getDrawable2(R.drawable.midcard_img))
                this.view!!.find<TextView>(R.id.cardText).text =AppContext.getString2(R.string.idcard_text)
            }
            2 ->{
                this.view!!.find<ImageView>(R.id.imageCard).setImageDrawable(AppContext.getDrawable2(R.drawable.mhandcard_img))
                this.view!!.find<TextView>(R.id.cardText).text = AppContext.getString2(R.string.handcard_text)

            }
            3 ->{
                this.view!!.find<ImageView>(R.id.imageCard).setImageDrawable(AppContext.getDrawable2(R.drawable.mworkcar_img))
                this.view!!.find<TextView>(R.id.cardText).text = AppContext.getString2(R.string.workcard_text)

            }
            4 ->{
                this.view!!.find<ImageView>(R.id.imageCard).setImageDrawable(AppContext.getDrawable2(R.drawable.msalarycard_img))
                this.view!!.find<TextView>(R.id.cardText).text = AppContext.getString2(R.string.lalarycard_text)

            }
        }
        // OK passes action to the listener and does nothing when no listener is set. The dialog is
        // not dismissed here.
        this.view!!.find<TextView>(R.id.textOk).onClick {
            listener?.onAction(action)
        }
    }

    override fun onResume() {
        super.onResume()
    }


    fun show(manager: FragmentManager) {
        val tag = PhotoDialog::class.java.simpleName
        show(manager, tag)
    }

    var listener: ActionListener? = null

    fun setConfirmListener(confirmListener: ActionListener) {
        listener = confirmListener
    }

    /**
     * Dismisses this instance first and then runs the base show under the given tag, with both
     * steps inside SafeRunner.runSafely. The single-argument show uses the class simple name as
     * the tag.
     */
    override fun show(manager: FragmentManager, tag: String) {
        SafeRunner.runSafely(Runnable {
            dismiss()
            super.show(manager, tag)
        })
    }

    override fun dismiss() {
        SafeRunner.runSafely(Runnable {
            super.dismiss()
        })
    }

    interface ActionListener {
        fun onAction(action: Int)
    }
}
