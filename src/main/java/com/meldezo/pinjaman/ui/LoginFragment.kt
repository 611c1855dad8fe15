/*
 * Runs a password login screen: it validates the phone number and password, posts them to the
 * login endpoint, and hands a successful response to SessionManager. Field listeners and
 * updateLoginState keep the login button enabled only while the required fields are filled. A
 * business code of "0008" reveals an image-code field and fetches a picture. requestImageCode
 * stores the picture's id in mcodeId, and the next login sends that id. A global-layout listener
 * detects the soft keyboard, scrolls the form up and fades the title in with scroll.
 */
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
import com.meldezo.pinjaman.debug.PrivacyLockActivity
import com.meldezo.pinjaman.entitys.LogEntity
import com.meldezo.pinjaman.imageloader.WrapperView
import com.meldezo.pinjaman.lookup.BitmapUtils
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.RateLimiter
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.SessionManager
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.ProgressCallback
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.widgets.ObservableScrollView
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ToastUtils
import com.jakewharton.rxbinding.view.RxView

import cz.developer.library.Restarter
import cz.netlibrary.request

import org.jetbrains.anko.sdk25.coroutines.onClick

import xyqb.net.HttpRequest

import java.util.concurrent.TimeUnit

/**
 * Login fragment under a title bar, with a register menu item, a password visibility toggle, an
 * image-code field and a tap target on the content area that goes to a hidden screen.
 */
class LoginFragment : TitleBarFragment() {
    /**
     * Set once the keyboard-driven scroll has run, so repeated layout passes while the keyboard
     * stays open do not scroll again or register the listener again.
     */
    private var isScrolled = false
    /**
     * Tracks which state the eye icon shows, so each tap flips between the plain and masked
     * password.
     */
    private var isPasswordShown = false
    /**
     * Image-code id from the last successful requestImageCode, passed with the next login; it
     * stays null until a picture has been fetched.
     */
    var mcodeId: String? = null
    /**
     * Built in initDeveloper before the content click listener that calls it is attached.
     */
    var developerClick: RateLimiter<Void>? = null // 开发者中心

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.loginactivity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener { activity?.finish() }
        // Global layout fires on every relayout, including when the keyboard opens or closes, so
        // keyboard state is checked again each time.
        requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).viewTreeObserver.addOnGlobalLayoutListener {
            // 注册一个回调函数，当布局发生改变的时候
            initSoftInputChange()
        }
        // Each tap switches the password transformation and the icon and returns the new state
        // into isPasswordShown.
        requireView().findViewById<ImageView>(R.id.textPassEye).onClick {
            isPasswordShown = if (!isPasswordShown) {
                requireView().findViewById<EditLayout>(R.id.editPassWord).setEditPasswordTransformation(true)
                requireView().findViewById<ImageView>(R.id.textPassEye).setImageResource(R.mipmap.eye_pass_select)
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the current text.
                requireView().findViewById<EditLayout>(R.id.editPassWord).editor
                        .setSelection(requireView().findViewById<EditLayout>(R.id.editPassWord).text.toString().length)
                true
            } else {
                requireView().findViewById<EditLayout>(R.id.editPassWord).setEditPasswordTransformation(false)
                requireView().findViewById<ImageView>(R.id.textPassEye).setImageResource(R.mipmap.eye_pass_normal)
                requireView().findViewById<EditLayout>(R.id.editPassWord).editor
                        .setSelection(requireView().findViewById<EditLayout>(R.id.editPassWord).text.toString().length)
                false
            }
        }

        // Builds the register item in code and adds it to the title bar at index 0; the menu click
        // handler below opens RegistActivity in mode 0, and forgot-password uses mode 1.
        val regist = TextView(activity)
        regist.text = regist.resources.getString(R.string.regist)
        regist.setTextColor(regist.resources.getColor(R.color.text_color))
        regist.textSize = 15f
        regist.gravity = Gravity.CENTER
        regist.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        addMenuItem(regist, 0)
        setOnMenuItemClickListener { _, _ ->
            context?.let { RegistActivity.start(it, 0) }
        }

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // sends one login request.
        RxView.clicks(requireView().findViewById<TextView>(R.id.textLogin))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    logInUser(requireView().findViewById<EditLayout>(R.id.editPhone).text.toString(),
                            requireView().findViewById<EditLayout>(R.id.editPassWord).text.toString(),
                            mcodeId,
                            requireView().findViewById<EditLayout>(R.id.etImageCode).text.toString())
                }

        requireView().findViewById<TextView>(R.id.textForgetPass).onClick { activity?.let { RegistActivity.start(it, 1) } }
        // Tapping the image-code picture fetches a new one and a new mcodeId.
        requireView().findViewById<WrapperView>(R.id.wvImageCode).onClick { requestImageCode() }
        initEditListener()
        initDeveloper()
    }

    /**
     * Checks run in order and stop at the first failure. Example: "0812..." hits the leading-zero
     * message; "71234567" fails the length and leading-8 rule; "81234567890" with password "abcd"
     * passes and is sent as "6281234567890".
     */
    private fun logInUser(phoneNumber: String, passWord: String, imageCodeId: String?, imageCode: String?) {
        val start = phoneNumber.substring(0, 1)
        if (start == "0") {
            ToastUtils.show(AppContext.getString2(R.string.input_none_zero))
        } else if (phoneNumber.length < 9 || phoneNumber.length > 12
                || phoneNumber.substring(0, 1) != "8") {
            ToastUtils.show(AppContext.getString2(R.string.input_phone_error))
        } else if (passWord.length < 4) {
            ToastUtils.show(AppContext.getString2(R.string.input_pass_error))
        } else {
            request<LogEntity>(this, ApiEndpoints.accountLogin) {
                // An empty image-code field sends null instead of an empty string, while the id is
                // sent either way.
                if (TextUtils.isEmpty(imageCode)) {
                    params("62" + phoneNumber, passWord, imageCodeId, null)
                } else {
                    params("62" + phoneNumber, passWord, imageCodeId, imageCode)
                }
                map { JsonUtils.fromJson(it, LogEntity::class.java) }
                // Both lifecycle callbacks are attached to this request; the progress dialog is
                // added only while a FragmentManager is available.
                lifeCycle(TitleBarCallback(titleBar))
                val manager = fragmentManager
                lifeCycle(
                        if (manager != null)
                            ProgressCallback(
                                    ProgressDialogFragment.newInstance(AppContext.getString2(R.string.loadwait)),
                                    manager)
                        else
                            null
                )
                success {
                    // A code of "0" means the login succeeded; any other code falls through to the
                    // message toast below.
                    if (it.code == "0") {
                        ToastUtils.showSuccess(it.msg)
                        SessionManager.handleLogin(activity?.applicationContext, activity, it)
                    } else {
                        // "0008" reveals and clears the image-code field. If the field is already
                        // visible, any other failure also clears it and fetches a new picture.
                        // updateLoginState then disables the button until a code is entered again.
                        if (it.businessCode == "0008") {
                            requireView().findViewById<EditLayout>(R.id.etImageCode).visibility = View.VISIBLE
                            requireView().findViewById<EditLayout>(R.id.etImageCode).setEditText(null)
                            updateLoginState()
                            requestImageCode()
                        } else if (requireView().findViewById<EditLayout>(R.id.etImageCode).visibility == View.VISIBLE) {
                            requireView().findViewById<EditLayout>(R.id.etImageCode).setEditText(null)
                            updateLoginState()
                            requestImageCode()
                        }
                        ToastUtils.show(it.msg)
                    }
                }
                failed {
                    ToastUtils.showError(it.message)
                }
            }
        }
    }

    /**
     * Text listeners keep the login button's enabled state in step with the fields.
     */
    private fun initEditListener() {
        // Editing the phone number hides the image-code field again, so the next attempt is sent
        // without requiring a code.
        requireView().findViewById<EditLayout>(R.id.editPhone).setOnTextChangeListener { _, _, _ ->
            if (requireView().findViewById<EditLayout>(R.id.etImageCode).visibility == View.VISIBLE) {
                requireView().findViewById<EditLayout>(R.id.etImageCode).visibility = View.GONE
            }
            updateLoginState()
        }
        requireView().findViewById<EditLayout>(R.id.editPassWord).setOnTextChangeListener { _, _, _ ->
            updateLoginState()
        }
        requireView().findViewById<EditLayout>(R.id.etImageCode).setOnTextChangeListener { _, _, _ ->
            updateLoginState()
        }
    }

    /**
     * With the image-code field visible, all three fields must be non-blank; otherwise only phone
     * and password are needed. Whitespace alone counts as blank.
     */
    fun updateLoginState() {
        if (requireView().findViewById<EditLayout>(R.id.etImageCode).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.textLogin).isEnabled =
                    !requireView().findViewById<EditLayout>(R.id.etImageCode).text.isNullOrBlank()
                            && !requireView().findViewById<EditLayout>(R.id.editPhone).text.isNullOrBlank()
                            && !requireView().findViewById<EditLayout>(R.id.editPassWord).text.isNullOrBlank()
        } else {
            requireView().findViewById<TextView>(R.id.textLogin).isEnabled =
                    !requireView().findViewById<EditLayout>(R.id.editPhone).text.isNullOrBlank()
                            && !requireView().findViewById<EditLayout>(R.id.editPassWord).text.isNullOrBlank()
        }
    }

    private fun initSoftInputChange() {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        // The keyboard counts as open when the visible frame's bottom is above the root height
        // minus the status bar height.
        if ((requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).rootView.height - StatusBarUtils.getStatusBarHeight(context) > rect.bottom)) {
            // Scroll distance that brings the bottom of the content into view, i.e. content height
            // minus viewport height.
            val scrollRange = (requireView().findViewById<ConstraintLayout>(R.id.llContent).height) - requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).height
            if (!isScrolled) {
                // Title alpha follows scroll position, capped at scrollRange. Example: scrollRange
                // 300 and y 150 gives 150*255/300 = 127.
                requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).setScrollViewListener { _, _, y, _, _ ->
                    titleBar.setTitleTextColor(Color.argb(minOf(y, scrollRange) * 255 / scrollRange, 0x33, 0x33, 0x33))
                }
                // Scrolls to the bottom of the content, so the title reaches full opacity once the
                // scroll finishes.
                requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).smoothScrollBy(0, scrollRange)
                isScrolled = true
            }
        } else {
            // 软键盘被收起来的时候，恢复原来的位置
            requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).smoothScrollBy(0, -requireView().findViewById<ObservableScrollView>(R.id.scrollLogin).scrollY)
            isScrolled = false
        }
    }

    /**
     * Sets mcodeId before showing the decoded picture, so the id always belongs to the image last
     * displayed.
     */
    fun requestImageCode() {
        request<LogEntity>(this, ApiEndpoints.imageCode) {
            map { JsonUtils.fromJson(it, LogEntity::class.java) }
            success {
                if (it.code == "0") {
                    mcodeId = it.data.imageCodeId
                    val bitmap = BitmapUtils.toBitmap(it.data.image)
                    requireView().findViewById<WrapperView>(R.id.wvImageCode).setImageBitmap(bitmap)
                } else {
                    ToastUtils.show(it.msg)
                }
            }
            failed {
                ToastUtils.show(it.message)
            }
            // A missing network shows a dialog rather than a toast.
            noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }

    /**
     * The content area passes each tap to developerClick, a RateLimiter built with 6 and 1000,
     * whose execute picks where to go.
     */
    private fun initDeveloper() {
        developerClick = object : RateLimiter<Void>(6, 1000) {
            override fun execute(vararg ts: Void?) {
                if (HttpRequest.isDebug()) {
                    val channel = ChannelInfo.channelName
                    // In debug builds, a channel containing "qg-office" or "qg-guest" (ignoring
                    // case) restarts the app, and any other channel opens PrivacyLockActivity.
                    // Outside debug builds the same activity always opens.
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

        requireView().findViewById<ConstraintLayout>(R.id.llContent).onClick { developerClick!!.submit() }
    }
}
