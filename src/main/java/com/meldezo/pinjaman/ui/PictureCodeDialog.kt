/*
 * Shows a dialog that loads an image code from ApiEndpoints.imageCode, displays it, and passes the
 * typed answer with the matching codeId to a ConfirmListener. Each onResume, each tap on the image
 * and each CodeHolder event fetch a new image, store its codeId and clear the input. Submit is
 * validated before the listener is called. Both show and dismiss run inside SafeRunner.runSafely,
 * and show dismisses before showing.
 */
package com.meldezo.pinjaman.ui

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.LogEntity
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.loan.CodeHolder
import com.meldezo.pinjaman.lookup.BitmapUtils
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.SafeRunner
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import cz.netlibrary.request
import kotlinx.android.synthetic.main.dialog_picture_code.*
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.concurrent.TimeUnit

class PictureCodeDialog : DialogFragment() {

    /**
     * Null until a request succeeds; a later failed request leaves the previous value in place.
     */
    var codeId: String? = null
    var listener: ConfirmListener? = null

    init {
        // Back presses and outside touches do not close the dialog; it closes through tvCancel or
        // a caller's dismiss.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_picture_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wvImageCode.onClick { requestImageCode() }

        // Ignore repeated taps within one second
        RxView.clicks(tvSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (etImageCode.isValid()) {
                // Before any image has loaded, codeId is null and an empty id is sent.
                listener?.confirm(codeId ?: "", etImageCode.text.toString())
            } else {
                ToastUtils.showError(etImageCode.editError)
            }
        }

        tvCancel.onClick {
            dismiss()
        }

        // Each CodeHolder event reloads the image and empties the input, so an old answer is not
        // left against a new codeId.
        EventBus.subscribe(this, CodeHolder::class.java) {
            requestImageCode()
            etImageCode.setEditText(null)
        }
    }

    private fun requestImageCode() {
        request<LogEntity>(this, ApiEndpoints.imageCode) {
            map { JsonUtils.fromJson(it, LogEntity::class.java) }
            success {
                // Only code "0" counts as success; any other code shows the server msg and keeps
                // the old codeId and image.
                if (it.code == "0") {
                    codeId = it.data.imageCodeId
                    val bitmap = BitmapUtils.toBitmap(it.data.image)
                    wvImageCode.imageBitmap = bitmap
                } else {
                    ToastUtils.show(it.msg)
                }
            }
            failed { ToastUtils.show(it.message) }
            noNetwork { DialogUtils.showNetworkErrorDialog(context) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first image request comes from here, not from onViewCreated, so coming back to the
        // dialog also fetches a fresh image.
        requestImageCode()
        etImageCode.setEditText(null)
    }

    fun show(manager: FragmentManager) {
        val tag = PictureCodeDialog::class.java.simpleName
        show(manager, tag)
    }

    fun setConfirmListener(confirmListener: ConfirmListener) {
        this.listener = confirmListener
    }

    override fun show(manager: FragmentManager, tag: String) {
        SafeRunner.runSafely(Runnable {
            // This calls the overridden dismiss, which closes any current showing before the
            // dialog is shown again under the given tag.
            dismiss()
            super.show(manager, tag)
        })
    }

    override fun dismiss() {
        SafeRunner.runSafely(Runnable { super.dismiss() })
    }

    interface ConfirmListener {
        fun confirm(codeId: String, imageCode: String)
    }
}
