/*
 * Drives one screen used both to register an account and to reset a password, with the "type"
 * argument choosing the endpoint and the button text. Getting an SMS code goes phone checks, then
 * the picture-code dialog, then requestSmsCode once the dialog confirms. Submitting goes through
 * registUser, which repeats the phone checks, adds a password length check and posts to the chosen
 * endpoint. The submit button is enabled only while all three fields hold text. A global layout
 * listener scrolls the form up when the soft keyboard covers it and back to the top when it
 * closes.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.cz.library.widget.editlayout.EditLayout
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.entitys.ProtocolEntity
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.listener.ScrollViewListener
import com.meldezo.pinjaman.loan.CodeHolder
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.EventTracker
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.LinkStyler
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.net.exception.NetException
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.widgets.ObservableScrollView
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding.view.RxView
import com.quant.titlebar.TitleBar
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import kotlinx.android.synthetic.main.registactivity.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import java.util.HashMap
import java.util.concurrent.TimeUnit

@Title(R.string.app_name)
class RegistFragment : TitleBarFragment() {
    /**
     * Flipped by each tap on the eye icon, so the next tap does the opposite.
     */
    private var isPasswordShown = false
    /**
     * Set once the form has been scrolled up for an open keyboard, so repeated layout passes while
     * the keyboard stays open don't scroll again; cleared when the keyboard closes.
     */
    private var isScrolled = false
    /**
     * A single dialog reused for every SMS request; its confirm listener is set in onViewCreated,
     * and requestSmsCode dismisses it only when the server answers code "0".
     */
    val pictureCodeDialog: PictureCodeDialog = PictureCodeDialog()


    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.registactivity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })
        /**
         * 注册页面和重置密码页面,不同的api,0:注册,1:重置密码
         */
        var url: String = ""
        // With any value other than 0 or 1, or no arguments, url stays empty and the button text
        // is unchanged; the submit handler below captures url.
        var type = arguments?.getInt("type")
        if (type == 0) {
            url = ApiEndpoints.registUser
            textLogin.text = AppContext.getString2(R.string.regist)
            // Only registration mode asks the server for the agreement link; reset mode hides the
            // agreement text at once.
            requestProtocol()
        } else if (type == 1) {
            protocolText.visibility = View.GONE
            url = ApiEndpoints.resetPassword
            textLogin.text = AppContext.getString2(R.string.reset_pass)
        }
        /**
         * 显示隐藏密码
         */
        textPassEye.onClick {
            if (!isPasswordShown) {
                //如果选中，显示密码
                editPassWord.setEditPasswordTransformation(true)
                textPassEye.setImageResource(R.mipmap.eye_pass_select)
                // Swapping the transformation is followed by moving the cursor to the end of the
                // text.
                editPassWord.editor.setSelection(editPassWord.text.toString().length)

                isPasswordShown = true
            } else {
                //否则隐藏密码
                editPassWord.setEditPasswordTransformation(false)
                textPassEye.setImageResource(R.mipmap.eye_pass_normal)
                editPassWord.editor.setSelection(editPassWord.text.toString().length)

                isPasswordShown = false
            }

        }
        //获取验证码
        RxView.clicks(smsCode).throttleFirst(1, TimeUnit.SECONDS).subscribe {

            if (TextUtils.isEmpty(editPhone.text.toString())) {
                ToastUtils.showError(AppContext.getString2(R.string.input_phone_num))
                return@subscribe
            }
            // 判断手机号是否以0开头
            val phone_header = editPhone.text.toString().substring(0, 1)
            if (phone_header == "0") {
                ToastUtils.showError(AppContext.getString2(R.string.input_none_zero))
                return@subscribe
            }
            // For example "81234567890" (11 digits, leading 8) logs send_verification and opens
            // the dialog; "71234567" (8 digits) falls through to the phone error toast.
            if (editPhone.text.toString().length in 9..12) {
                // 判断手机号是否以8开头
                val phone_header = editPhone.text.toString().substring(0, 1)
                if (phone_header == "8") {
                    val params = Bundle()
                    params.putString("userId", AppConfig.userId)
                    params.putString("channelId", "12")
                    FirebaseAnalytics.getInstance(context).logEvent("send_verification", params)

                    pictureCodeDialog.show(childFragmentManager)
                    return@subscribe
                }
            }

            ToastUtils.showError(AppContext.getString2(R.string.input_phone_error))
        }
        RxView.clicks(textLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val params = Bundle()
            params.putString("userId", AppConfig.userId)
            params.putString("channelId", "12")
            FirebaseAnalytics.getInstance(context).logEvent("form_register", params)
            // Passes the raw field texts; all validation happens in registUser.
            registUser(url, editPhone.text.toString(), editSmsCode.text.toString(), editPassWord.text.toString())
        }
        // Adds a text menu item at index 0; the menu click listener below finishes the activity
        // for it.
        addMenuItem(TextView(context).apply {
            text = resources.getString(R.string.login)
            textColor = resources.getColor(R.color.text_color)
            textSize = 15f
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }, 0)
        // Called on every layout pass of the view tree, which is how keyboard opening and closing
        // are noticed.
        scrollLogin.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                initSoftInputChange()
            }
        })
        setOnMenuItemClickListener(object : TitleBar.OnMenuItemClickListener {
            override fun onMenuItemClick(view: View?, code: Int) {
                activity?.finish()
            }
        })
        initEditListener()
        pictureCodeDialog.setConfirmListener(object : PictureCodeDialog.ConfirmListener {
            override fun confirm(codeId: String, codeValue: String) {
                // The dialog supplies the picture code id and value; the phone is read from the
                // field again at confirm time.
                requestSmsCode(editPhone.text.toString(), codeId, codeValue)
            }
        })
        protocolText.text = Html.fromHtml(AppContext.getString2(R.string.agree_protocol))
        // The HTML string is parsed first, then the protocol substring is recolored by LinkStyler.
        LinkStyler.highlight(protocolText, 0xff1e90ff.toInt(), AppContext.getString2(R.string.protocol))


    }

    /**
     * The keyboard counts as open when the visible frame bottom is above the root view height
     * minus the navigation bar height.
     */
    private fun initSoftInputChange() {
        val r = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        val rootInvisibleHeight = (scrollLogin.rootView.height - StatusBarUtils.getNavigationBarHeight(context))
        // 软键盘弹出时上滚内容,收起时滚回顶部
        if (rootInvisibleHeight > r.bottom) {
            // How far the content is taller than the viewport, e.g. content 1400 px in a 1000 px
            // scroll view gives 400.
            val scrollRange = llContent.height - scrollLogin.height
            if (!isScrolled) {
                scrollLogin.setScrollViewListener(object : ScrollViewListener {
                    override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                        // Title alpha follows the scroll offset, capped at the range: y=200 of 400
                        // gives 127, and y of 400 or more gives 255.
                        titleBar.setTitleTextColor(Color.argb(Math.min(y, scrollRange) * 255 / (scrollRange), 0x33, 0x33, 0x33))
                    }
                })
                scrollLogin.smoothScrollBy(0, scrollRange)
                isScrolled = true
            }
        } else {
            // The negative of the current scroll offset, so the scroll returns to the top.
            val offset = 0 - scrollLogin.scrollY

            scrollLogin.smoothScrollBy(0, offset)
            isScrolled = false
        }
    }


    /**
     * Sends the phone and picture code for an SMS; on success the dialog closes and the button
     * starts a countdown.
     */
    private fun requestSmsCode(phoneNumber: String, codeId: String, codeValue: String) {
        if (!checkPhoneAndNetWork()) {
            // CodeHolder("1") is posted on each path where no SMS goes out: the local check fails,
            // the server answers a non-"0" code, or the request fails.
            EventBus.post(CodeHolder("1"))
            return
        }
        request<BaseEntity>(this, ApiEndpoints.registSms) {
            // Phone with "62" prepended, then the picture code value, then its id, in that order.
            params("62" + phoneNumber, codeValue, codeId)
            map { json -> JsonUtils.fromJson(json, BaseEntity::class.java) }
            success { baseEntity ->
                if (baseEntity.code == "0") {
                    pictureCodeDialog.dismiss()
                    // Counts down 60 × 1000 ms on the smsCode button, passing two color resources.
                    EventTracker.startCountDown(smsCode, 60 * 1000, AppContext.getColor2(R.color.text_color), AppContext.getColor2(R.color.light_text_color))
                    ToastUtils.showSuccess(baseEntity.msg)
                } else {
                    EventBus.post(CodeHolder("1"))
                    ToastUtils.showError(baseEntity.msg)
                }
            }
            lifeCycle(TitleBarCallback(titleBar))
            // The request is bound to the title bar callback and shows a loading dialog while it
            // runs.
            dialog { DialogUtils.showLoading(context) }
            failed { e ->
                EventBus.post(CodeHolder("1"))
                ToastUtils.showError(e.message)
            }
        }
    }

    /**
     * 注册用户
     */
    private fun registUser(url: String, phoneNumber: String, smsString: String, passWord: String) {
        // 判断手机号是否以0开头
        val phone_header = phoneNumber.substring(0, 1)
        // Repeats the phone checks of the SMS button because submit can be tapped without
        // requesting a code; the order is leading zero, then length and leading 8, then password
        // length.
        if (phone_header == "0") {
            ToastUtils.showError(AppContext.getString2(R.string.input_none_zero))
            return
        }
        // 判断手机号字符个数是否符合规范
        if (phoneNumber.length in 9..12) {
            // 判断手机号是否以8开头
            val phone_header = phoneNumber.substring(0, 1)
            if (phone_header == "8") {
                // A password of "abc" is rejected and "abcd" is accepted.
                if (passWord.length < 4) {
                    ToastUtils.showError(AppContext.getString2(R.string.input_pass_error))
                    return
                }
                request<BaseEntity>(this,
                        url) {
                    params("62" + phoneNumber, smsString, passWord)
                    map { json -> JsonUtils.fromJson(json, BaseEntity::class.java) }
                    success { baseEntity ->
                        if (baseEntity.code == "0") {
                            JLog.log("myregist")
                            //注册的时候AppsFlyer追踪
                            val eventValue = HashMap<String, String>()
                            eventValue.put("af_content_type", "regist")
                            eventValue.put("af_content_id", "62" + phoneNumber)
                            // Sends the completed-registration event with the prefixed phone as
                            // content id, then finishes the activity before the success toast.
                            AppsFlyerLib.getInstance().trackEvent(context, "af_complete_registration", eventValue)
                            activity?.finish()
                            ToastUtils.showSuccess(baseEntity.msg)

                        } else {
                            ToastUtils.showError(baseEntity.msg)
                        }
                    }
                    lifeCycle(TitleBarCallback(titleBar))
                    dialog { DialogUtils.showLoading(context) }
                    // The failure text comes from the "msg" entry of the exception's params.
                    failed { e -> ToastUtils.showError((e as NetException).params["msg"] as String) }
                }
                return
            }
        }

        // Reached when the length is outside 9..12 or the first digit isn't 8.
        ToastUtils.showError(AppContext.getString2(R.string.input_phone_error))
    }


    // editLayout监听
    private fun initEditListener() {
        // Each field's change re-evaluates the submit button, so the three listeners keep it in
        // step.
        editPhone.setOnTextChangeListener(object : EditLayout.OnTextChangeListener {
            override fun onTextChanged(text: CharSequence, before: CharSequence, count: Int) {
                updateLoginState()
            }
        })
        editSmsCode.setOnTextChangeListener(object : EditLayout.OnTextChangeListener {
            override fun onTextChanged(text: CharSequence, before: CharSequence, count: Int) {
                updateLoginState()

            }
        })
        editPassWord.setOnTextChangeListener(object : EditLayout.OnTextChangeListener {
            override fun onTextChanged(text: CharSequence, before: CharSequence, count: Int) {
                updateLoginState()

            }
        })
    }

    // textLogin文本状态
    private fun updateLoginState() {
        // Enabled only when all three fields are non-blank; a password of spaces alone keeps it
        // disabled.
        textLogin.isEnabled = !editPhone.text.isNullOrBlank() && !editSmsCode.text.isNullOrBlank() && !editPassWord.text.isNullOrBlank()
    }

    /**
     * Unlike the click handler, this uses EditLayout's own validity and error message before
     * checking the 9..12 length.
     */
    private fun checkPhoneAndNetWork(): Boolean {
        return when {
            !editPhone.isValid() -> {
                ToastUtils.showError(editPhone.getEditError())
                false
            }
            editPhone.text.toString().length in 9..12 -> return true
            else -> {
                ToastUtils.showError(AppContext.getString2(R.string.input_phone_error))
                false
            }
        }
    }
    /**
     * Fetches the agreement URL and wires a click on the agreement text to open it in a web view.
     */
    private fun requestProtocol() {
        request<ProtocolEntity>(this, ApiEndpoints.appProtocol) {
            lifeCycle(TitleBarCallback(titleBar))
            map { json ->
                JsonUtils.fromJson(json, ProtocolEntity::class.java)
            }
            success {
                if (it.code == "0") {
                    // An empty URL hides the agreement text; otherwise the URL captured here is
                    // opened on each click.
                    if (it.data.protocolUrl.isNotEmpty()) {
                        protocolText.visibility = View.VISIBLE
                        val url = it.data.protocolUrl

                        protocolText.onClick {
                            activity?.let { it1 -> com.meldezo.pinjaman.ui.WebViewActivity.start(it1, url) }
                        }
                    } else {
                        protocolText.visibility = View.GONE
                    }

                }
            }
            // A failed fetch only shows a toast and leaves the text's visibility unchanged.
            failed { e ->
                ToastUtils.show(e.message)
            }
        }
    }
}
