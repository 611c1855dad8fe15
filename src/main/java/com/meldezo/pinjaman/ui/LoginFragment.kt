package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cz.library.widget.editlayout.EditLayout
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.ViewIds
import com.meldezo.pinjaman.debug.PrivacyLockActivity
import com.meldezo.pinjaman.entitys.LogEntity
import com.meldezo.pinjaman.imageloader.WrapperView
import com.meldezo.pinjaman.lookup.BitmapUtils
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.RateLimiter
import com.meldezo.pinjaman.lookup.Res
import com.meldezo.pinjaman.lookup.SessionManager
import com.meldezo.pinjaman.lookup.screen.ScreenUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.ProgressCallback
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.widgets.ObservableScrollView
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.quant.titlebar.TitleBarFragment

import cz.developer.library.Restarter
import cz.netlibrary.NetRequest

import org.jetbrains.anko.sdk25.coroutines.onClick

import xyqb.net.HttpRequest

import java.util.concurrent.TimeUnit

class LoginFragment : TitleBarFragment() {
    private var isScrolled = false
    private var islook = false
    /**
     * Stays null until an image code request succeeds, and is sent as the code id with every
     * login.
     */
    var mcodeId: String? = null
    var developerClick: RateLimiter<Void>? = null // 开发者中心

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.loginactivity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener { activity?.finish() }
        getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).viewTreeObserver.addOnGlobalLayoutListener {
            // 注册一个回调函数，当布局发生改变的时候
            initSoftInputChange()
        }
        getView().findViewById<ImageView>(ViewIds.Id.textPassEye).onClick {
            islook = if (!islook) {
                getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).setEditPasswordTransformation(true)
                getView().findViewById<ImageView>(ViewIds.Id.textPassEye).setImageResource(R.mipmap.eye_pass_select)
                // The caret is put back at the end of the password after the visibility change.
                getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).editor
                        .setSelection(getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).text.toString().length)
                true
            } else {
                getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).setEditPasswordTransformation(false)
                getView().findViewById<ImageView>(ViewIds.Id.textPassEye).setImageResource(R.mipmap.eye_pass_normal)
                getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).editor
                        .setSelection(getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).text.toString().length)
                false
            }
        }

        val regist = TextView(activity)
        regist.text = regist.resources.getString(R.string.regist)
        regist.setTextColor(regist.resources.getColor(R.color.text_color))
        regist.textSize = 15f
        regist.gravity = Gravity.CENTER
        regist.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // Mode 0 of RegistActivity is registration; the forgot-password link opens it with mode 1.
        addMenuItem(regist, 0)
        setOnMenuItemClickListener { _, _ ->
            context?.let { RegistActivity.start(it, 0) }
        }

        // throttleFirst keeps only the first tap in each second, so quick repeats start no second
        // request.
        RxView.clicks(getView().findViewById<TextView>(ViewIds.Id.textLogin))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    logInUser(getView().findViewById<EditLayout>(ViewIds.Id.editPhone).text.toString(),
                            getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).text.toString(),
                            mcodeId,
                            getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).text.toString())
                }

        getView().findViewById<TextView>(ViewIds.Id.textForgetPass).onClick { activity?.let { RegistActivity.start(it, 1) } }
        getView().findViewById<WrapperView>(ViewIds.Id.wvImageCode).onClick { requestImageCode() }
        initEditListener()
        initDeveloper()
    }

    private fun logInUser(phoneNumber: String, passWord: String, imageCodeId: String?, imageCode: String?) {
        // The login button is disabled while the phone is blank, so a tapped login has at least
        // one character here.
        val start = phoneNumber.substring(0, 1)
        if (start == "0") {
            ToastUtils.showToast(Res.getString(R.string.input_none_zero))
        } else if (phoneNumber.length < 9 || phoneNumber.length > 12
                || phoneNumber.substring(0, 1) != "8") {
            ToastUtils.showToast(Res.getString(R.string.input_phone_error))
        } else if (passWord.length < 4) {
            ToastUtils.showToast(Res.getString(R.string.input_pass_error))
        } else {
            NetRequest.request(this, ApiEndpoints.instance.accountLogin) {
                if (TextUtils.isEmpty(imageCode)) {
                    // The number is sent with "62" prepended, e.g. "81234567890" becomes
                    // "6281234567890"; an empty image code goes as null, not as an empty string.
                    params("62" + phoneNumber, passWord, imageCodeId, null)
                } else {
                    params("62" + phoneNumber, passWord, imageCodeId, imageCode)
                }
                parser { JsonUtils.getObject(it, LogEntity::class.java) }
                addCallback(TitleBarCallback(titleBar))
                val manager = fragmentManager
                addCallback(
                        if (manager != null)
                            ProgressCallback(
                                    ProgressDialogFragment.newInstance(Res.getString(R.string.loadwait)),
                                    manager)
                        else
                            null
                )
                onSuccess {
                    if (it.code == "0") {
                        ToastUtils.showSuccess(it.msg)
                        SessionManager.handleLogin(activity?.applicationContext, activity, it)
                    } else {
                        // Business code "0008" reveals the image code field; after any later
                        // failure while it is shown, the field is cleared and a new image fetched.
                        if (it.businessCode == "0008") {
                            getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).visibility = View.VISIBLE
                            getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).setEditText(null)
                            // Clearing the code leaves the field empty, so the button stays
                            // disabled until a new code is typed.
                            updateLoginState()
                            requestImageCode()
                        } else if (getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).visibility == View.VISIBLE) {
                            getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).setEditText(null)
                            updateLoginState()
                            requestImageCode()
                        }
                        ToastUtils.showToast(it.msg)
                    }
                }
                onError {
                    ToastUtils.showError(it.message)
                }
            }
        }
    }

    private fun initEditListener() {
        // Changing the phone hides the image code field again, so only phone and password gate
        // login afterwards.
        getView().findViewById<EditLayout>(ViewIds.Id.editPhone).setOnTextChangeListener { _, _, _ ->
            if (getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).visibility == View.VISIBLE) {
                getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).visibility = View.GONE
            }
            updateLoginState()
        }
        getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).setOnTextChangeListener { _, _, _ ->
            updateLoginState()
        }
        getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).setOnTextChangeListener { _, _, _ ->
            updateLoginState()
        }
    }

    /**
     * A visible image code field adds it to the required inputs; hidden, only phone and password
     * must be non-blank.
     */
    fun updateLoginState() {
        if (getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).visibility == View.VISIBLE) {
            getView().findViewById<TextView>(ViewIds.Id.textLogin).isEnabled =
                    !getView().findViewById<EditLayout>(ViewIds.Id.etImageCode).text.isNullOrBlank()
                            && !getView().findViewById<EditLayout>(ViewIds.Id.editPhone).text.isNullOrBlank()
                            && !getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).text.isNullOrBlank()
        } else {
            getView().findViewById<TextView>(ViewIds.Id.textLogin).isEnabled =
                    !getView().findViewById<EditLayout>(ViewIds.Id.editPhone).text.isNullOrBlank()
                            && !getView().findViewById<EditLayout>(ViewIds.Id.editPassWord).text.isNullOrBlank()
        }
    }

    private fun initSoftInputChange() {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        // The root view height minus the status bar exceeding the visible frame's bottom is taken
        // as the soft keyboard being shown; this runs on every layout pass, so isScrolled keeps
        // the listener and scroll to once per show.
        if ((getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).rootView.height - ScreenUtils.getStatusBarHeight() > rect.bottom)) {
            // How far the content extends past the scroll viewport, which is also the distance
            // scrolled when the keyboard opens.
            val scrollRange = (getView().findViewById<ConstraintLayout>(ViewIds.Id.llContent).height) - getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).height
            if (!isScrolled) {
                getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).setScrollViewListener { _, _, y, _, _ ->
                    titleBar.setTitleTextColor(Color.argb(minOf(y, scrollRange) * 255 / scrollRange, 0x33, 0x33, 0x33))
                }
                getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).smoothScrollBy(0, scrollRange)
                isScrolled = true
            }
        } else {
            // 软键盘被收起来的时候，恢复原来的位置
            getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).smoothScrollBy(0, -getView().findViewById<ObservableScrollView>(ViewIds.Id.scrollLogin).scrollY)
            isScrolled = false
        }
    }

    fun requestImageCode() {
        NetRequest.request(this, ApiEndpoints.instance.imageCode) {
            parser { JsonUtils.getObject(it, LogEntity::class.java) }
            onSuccess {
                if (it.code == "0") {
                    mcodeId = it.data.imageCodeId
                    val bitmap = BitmapUtils.toBitmap(it.data.image)
                    getView().findViewById<WrapperView>(ViewIds.Id.wvImageCode).setImageBitmap(bitmap)
                } else {
                    ToastUtils.showToast(it.msg)
                }
            }
            onError {
                ToastUtils.showToast(it.message)
            }
            onNetworkError {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }

    private fun initDeveloper() {
        developerClick = object : RateLimiter<Void>(6, 1000) {
            override fun execute(vararg ts: Void?) {
                // In debug builds the channel decides: one containing "qg-office" or "qg-guest"
                // restarts the app, any other opens PrivacyLockActivity; outside debug it always
                // opens PrivacyLockActivity.
                if (HttpRequest.isDebug()) {
                    val channel = DeviceInfo.getChannel()
                    if ((TextUtils.isEmpty(channel) || !channel.toLowerCase().contains("qg-office"))
                            && !channel.toLowerCase().contains("qg-guest")) {
                        startActivity(Intent(activity, PrivacyLockActivity::class.java))
                    } else {
                        activity?.let {
                            Restarter.restart(it)
                        }
                    }
                } else {
                    startActivity(Intent(activity, PrivacyLockActivity::class.java))
                }
            }
        }

        // Every tap on the content is handed to developerClick, whose execute picks the screen to
        // open.
        getView().findViewById<ConstraintLayout>(ViewIds.Id.llContent).onClick { developerClick!!.submit() }
    }
}
