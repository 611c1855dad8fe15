/*
 * Shows a feedback form: a counter tracks the typed length, and submit is enabled only while the
 * text is non-empty. Submitting posts the text, then closes the activity when the server returns
 * code "0". On view creation it also fetches a service phone number into phone, which the call
 * button shows in a confirmation dialog before opening the dialer. Connection loss opens a network
 * error dialog, and a failed submit shows an error toast.
 */
package com.meldezo.pinjaman.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import org.jetbrains.anko.sdk25.coroutines.onClick

@Title(value = R.string.feedback)
 class FeedBackFragment:TitleBarFragment() {

    /**
     * Starts as the ChannelInfo default and is replaced only by a successful requestCallPhone
     * reply, so a tap before that reply shows the default number.
     */
    var phone:String=ChannelInfo.servicePhone

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.feedbackfragment,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener { activity?.finish() }

        // The counter starts at 0 because the field is empty when the view is first inflated.
        requireView().findViewById<TextView>(R.id.textNum).text= AppContext.getString2(R.string.textLenth,0)

       requireView(). findViewById<android.widget.EditText>(R.id.editFeedBack).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
               // Reads the field's length after each change, so pasting five characters into an
               // empty field updates the counter straight to 5.
               requireView(). findViewById<TextView>(R.id.textNum).text= AppContext.getString2(R.string.textLenth,requireView().findViewById<android.widget.EditText>(R.id.editFeedBack).length())
                // Typing "ok" gives length 2 and enables submit; deleting every character gives 0
                // and disables it again.
                requireView().findViewById<TextView>(R.id.textSubmit).isEnabled=requireView().findViewById<android.widget.EditText>(R.id.editFeedBack).length()>0
            }
        })

       requireView(). findViewById<android.widget.EditText>(R.id.editFeedBack).setOnTouchListener(InterceptTouchListener)
       requireView(). findViewById<TextView>(R.id.textCall).onClick {
            showDialog(phone)
        }
       requireView(). findViewById<TextView>(R.id.textSubmit).onClick {
            postFeedBack(requireView().findViewById<android.widget.EditText>(R.id.editFeedBack).text.toString())
        }
        // Runs after the listeners are attached, so the call button works with the default number
        // while this request is pending.
        requestCallPhone()
    }
    private fun postFeedBack(content: String) {
        request<BaseEntity>(this, ApiEndpoints.appFeedback) {
            params(content)
            map{
                JsonUtils.fromJson(it, BaseEntity::class.java)
            }
            success {
                // Only code "0" counts as success. Any other code shows the server's msg and keeps
                // the screen open, so the typed text stays in the field.
                if (it.code=="0"){
                    ToastUtils.showSuccess(AppContext.getString2(R.string.feedback_successtip))
                    activity?.finish()
                }else{
                    ToastUtils.showError(it.msg)
                }
            }
            lifeCycle(TitleBarCallback(titleBar))
            noNetwork{
                DialogUtils.showNetworkErrorDialog(context)
            }
            failed { ToastUtils.showError(it.message) }
        }
    }

    /** Keeps the parent from stealing touches while the feedback field is pressed, so the field can scroll. */
    object InterceptTouchListener: View.OnTouchListener{
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // The ACTION_MASK test below strips the pointer index bits, so only a plain ACTION_UP
            // gives interception back to the parent.
            v.parent.requestDisallowInterceptTouchEvent(true)
            when(event.action and MotionEvent.ACTION_MASK){
                MotionEvent.ACTION_UP-> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event unconsumed, so the field still handles it for
            // cursor placement and scrolling.
            return false
        }

    }

    private fun showDialog(phoneNumber: String) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(AppContext.getString2(R.string.textcall))
                .setMessage(phoneNumber)
                .setPositiveButton(AppContext.getString2(R.string.ok)) { dialogInterface, _ ->
                    JLog.log("21324")
                    dialogInterface.dismiss()
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still confirms the call there.
                    startActivity(Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNumber")
                    })
                }
                .setNegativeButton(AppContext.getString2(R.string.cancel),DismissClickListener)
                .create()
        dialog.show()
        // The buttons are built when the dialog is shown, so their colours are set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(AppContext.getColor2(R.color.colorPrimary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(AppContext.getColor2(R.color.colorPrimary))
    }

    /**
     * Holds no state, so one shared instance serves every dialog's cancel button.
     */
    object DismissClickListener:DialogInterface.OnClickListener{
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

    }

    private fun requestCallPhone() {
        request<BaseEntity>(this, ApiEndpoints.appFeedbackPhone) {
            map {
                JsonUtils.fromJson(it, BaseEntity::class.java)
            }
            success {
                if (it.code==("0")){
                    // Any other code, or an empty failed handler, leaves the earlier number in
                    // place and shows no error.
                    phone=it.data
                }
            }
            noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
            failed { }
        }
    }
}
