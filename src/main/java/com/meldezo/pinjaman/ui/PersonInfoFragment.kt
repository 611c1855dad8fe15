/*
 * Drives the first form step of a loan: the screen is prefilled from ApiEndpoints.loanDetail,
 * edited by the user, and posted to ApiEndpoints.submitLoanDemand. Sex, education and occupation
 * come from BottomPopUpSingleRowDialog pickers. Their choices return through EventBus as
 * PopUpSingleRowEvent and are routed by tag in personalEventDispatchCenter, while the address
 * comes from ThirdLevelAddressDialog. The code fields and the three address parts are shared
 * state: both the prefill request and the pickers write them, and submitting reads them. Each
 * watched text change re-runs updateNextState, which gates the Next button; a Next tap validates
 * and submits, and success opens OtherInfoActivity with the returned order id.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jakewharton.rxbinding.view.RxView
import com.cz.library.widget.editlayout.EditLayout
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.loan.PopUpSingleRowEvent
import com.meldezo.pinjaman.lookup.CodeLabels
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.EventTracker
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.KeyboardUtils
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.StringUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.ProgressCallback
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.entitys.LoanDetailEntity
import com.meldezo.pinjaman.entitys.LoanOrderEntity
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.widgets.BottomPopUpSingleRowDialog
import com.meldezo.pinjaman.widgets.MyEditInputLayout
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ThirdLevelAddressDialog
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import kotlinx.android.synthetic.main.personinfofragment.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.functions.Action1
import java.util.ArrayList

@Title(center = R.string.base_info_person)

class PersonInfoFragment : TitleBarFragment() {
    /**
     * Loan amount and days are read from the fragment arguments in initData and sent unchanged as
     * "amount" and "days".
     */
    private var amounts: String = ""
    private var date: String = ""
    /**
     * Address parts stay null until the prefill succeeds or an address is picked, and they go into
     * the request map as they are; the field spelling matches the "privince" request key.
     */
    private var privince: String? = null
    private var city: String? = null
    private var district: String? = null
    /**
     * Holds the id returned by a successful submit, which is handed to OtherInfoActivity.
     */
    private var orderId: String = ""
    /**
     * Picker codes default to 0. requestDetail overwrites them with the server codes, and
     * personalEventDispatchCenter overwrites them with the picked position.
     */
    private var sexType: Int? = 0
    private var educationType: Int? = 0
    private var workType: Int? = 0

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.personinfofragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks the step indicator to IndicatorTextFormatter and selects start index 0 before the
        // form is set up.
        indicateLayout.setOnDrawIndicatorTextCallback(IndicatorTextFormatter)
        indicateLayout.setSelectStartIndex(0)
        initData()
    }

    /**
     * 初始化页面信息
     */
    private fun initData() {
        // Back in the title bar finishes the whole host activity, not just this fragment.
        setOnBackClickListener(View.OnClickListener {
            activity?.finish()
        })

        amounts = arguments?.getString("amounts").toString()
        date = arguments?.getString("date").toString()


        // Field listeners are attached before requestDetail starts, so they are already in place
        // when prefilled values arrive.
        this.initEditListener()
        // throttleFirst lets the first tap through and drops further taps for 3 seconds. For
        // example, taps at 0 s, 1 s and 3.5 s give two submits, at 0 s and 3.5 s.
        RxView.clicks(btnNext).throttleFirst(3, java.util.concurrent.TimeUnit.SECONDS).subscribe(
            object : Action1<Any?>{
                override fun call(t: Any?) {
                    submitLoanInfo()
                    val bundleNext = Bundle()
                    bundleNext.putString("userId", AppConfig.userId)
                    bundleNext.putString("channelId", "12")
                    // The form_next_1 event is logged on every accepted tap, even when
                    // submitLoanInfo stopped at a validation message.
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "form_next_1", bundleNext
                    )
                }
            }
        )

        requestDetail()
        // Picker choices arrive here through a subscription keyed by this fragment, which hands
        // the tag, text and position to personalEventDispatchCenter.
        EventBus.subscribe(this, PopUpSingleRowEvent::class.java) { event ->
            JLog.log("value==" + event.transactionValue)
            this.personalEventDispatchCenter(event.tag, event.transactionValue, event.position)
        }

    }

    /**
     * 提交个人信息
     */
    private fun submitLoanInfo() {
        // Checks run in order, and the first failure shows its message and returns without sending
        // a request. The id card must be exactly 16 characters, so 15 or 17 are rejected.
        val edCardLength: Int = idCardLayout.text.toString().length
        if (edCardLength != 16) {
            ToastUtils.show(R.string.idcarderro)
            return
        }
        // A name or mother name is rejected when StringUtils.isDigitsOnly reports it as digits
        // only.
        if (StringUtils.isDigitsOnly(fullNameLayout.text.toString())) {
            ToastUtils.showError(AppContext.getString2(R.string.name_erro))
            return
        } else if (StringUtils.isDigitsOnly(motherNameLayout.text.toString())) {
            ToastUtils.showError(AppContext.getString2(R.string.mothername_erro))
            return
        } else if (!EventTracker.isEmail(emailLayout.text.toString())) {
            ToastUtils.showError(AppContext.getString2(R.string.email))
            return
        }
        request<LoanOrderEntity>(
            this, ApiEndpoints.submitLoanDemand
        ) {
            // The body is the JSON of this map: picker codes and address parts come from the
            // fields, and everything else comes straight from the inputs.
            params(JsonUtils.toJson(mapOf(
                "name" to fullNameLayout.text.toString(),
                "motherName" to motherNameLayout.text.toString(),
                "sex" to sexType,
                "education" to educationType,
                "occupation" to workType,
                "privince" to privince,
                "city" to city,
                "district" to district,
                "days" to date,
                "amount" to amounts,
                "addressDetail" to addressDetailLayout.text.toString(),
                "idCardNo" to idCardLayout.text.toString(),
                "email" to emailLayout.text.toString()
            )))
            map { json ->
                JsonUtils.fromJson<LoanOrderEntity>(json,
                    LoanOrderEntity::class.java
                )
            }

            lifeCycle(
                TitleBarCallback(titleBar)
            )
            val manager = fragmentManager
            // A progress dialog callback is built only when a fragment manager exists; otherwise
            // lifeCycle receives null.
            val progressCallback = if (manager == null) null else {
                ProgressCallback(
                    ProgressDialogFragment.newInstance(
                        AppContext.getString2(
                            R.string.loadwait
                        )
                    ), manager
                )
            }
            lifeCycle(progressCallback)

            success {
                // Only code "0" counts as success. The returned data becomes orderId, and
                // OtherInfoActivity is launched with it if an activity is still attached; any
                // other code shows the server message.
                if (it.code == "0"){
                    orderId = it.data
                    ToastUtils.showSuccess(it.msg)
                    activity?.let { activity -> OtherInfoActivity.launch(activity, orderId) }
                }else{
                    ToastUtils.showError(it.msg)
                }
            }

            failed {
                // Request failures show the exception message as a toast.
                ToastUtils.show(it.message)
            }

            noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }

    /**
     * Edit输入框输入监听和焦点监听
     */
    private fun initEditListener() {

        // Each input below re-runs updateNextState on every change, so the Next button follows the
        // current text.
        fullNameLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        val fullName = fullNameLayout.editor as MyEditInputLayout

        motherNameLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })

        val motherName = motherNameLayout.editor as MyEditInputLayout

        sexLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        val sex  = sexLayout.editor as MyEditInputLayout
        // Picker fields take no focus, so their value is set only through the dialogs or the
        // prefill. The delete icon is made unclickable so it cannot clear that value; education,
        // work and address repeat this setup.
        sex.editText.isFocusable = false
        sexLayout.findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        educationLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        val education = educationLayout.editor as MyEditInputLayout
        education.editText.isFocusable = false
        educationLayout.findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        workLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        val work = workLayout.editor as MyEditInputLayout
        work.editText.isFocusable = false
        workLayout.findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        idCardLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })

        emailLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        // Email and work are not required by updateNextState. Email is checked only when
        // submitting.
        emailLayout.onFocusChangeListener = EmailFocusListener

        addressLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })
        val address = addressLayout.editor as MyEditInputLayout
        address.editText.isFocusable = false
        addressLayout.findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        addressDetailLayout.onFocusChangeListener = AddressDetailFocusListener
        addressDetailLayout.setOnTextChangeListener(object : EditLayout.OnTextChangeListener{
            override fun onTextChanged(
                text: CharSequence?,
                before: CharSequence?,
                count: Int
            ) {
                updateNextState()
            }
        })

        // Tapping hides the keyboard and opens a single-row picker with tag 0, passing the first
        // array entry as the last argument. The choice comes back as a PopUpSingleRowEvent, which
        // personalEventDispatchCenter maps back to this field.
        sex.editText.onClick {
            //收起键盘
            KeyboardUtils.hideKeyboard(activity)
            //解析文案
            val listValue: ArrayList<String> =
                ArrayList<String>(AppContext.getStringArray2(
                    R.array.sex_list_value
                ).toList())
            //数据传给弹框
            activity?.let { it1 -> BottomPopUpSingleRowDialog(
                it1, 0,
                listValue, listValue[0]
            ).show() }
        }
        // Uses the same flow with tag 1 and the education list.
        education.editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            //解析文案
            val listValue: ArrayList<String> =
                ArrayList<String>(AppContext.getStringArray2(
                    R.array.education_list_value
                ).toList())
            activity?.let { it1 ->
                BottomPopUpSingleRowDialog(
                    it1, 1, listValue,
                    listValue[0]
                ).show()
            }
        }
        // Occupation uses tag 5, and personalEventDispatchCenter handles only tags 0, 1 and 5.
        work.editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            //解析文案
            val listValue: ArrayList<String> =
                ArrayList<String>(AppContext.getStringArray2(
                    R.array.work_type
                ).toList())
            //数据传给弹框
            activity?.let { it1 -> BottomPopUpSingleRowDialog(
                it1, 5,
                listValue, listValue[0]
            ).show() }
        }

        address.editText.onClick {
            // When the fragment has no activity, no dialog is built and every later safe call is
            // skipped.
            val addressDialog = activity?.let { it1 -> ThirdLevelAddressDialog(it1) }
            addressDialog?.setFirstAddressUrl("0")
            addressDialog?.setSecondAddressUrl("1")
            addressDialog?.setThirdAddressUrl("2")
            addressDialog?.setOnLocationSelectListener(object :ThirdLevelAddressDialog.LocationSelectListener{
                override fun onLocationSelected(
                    province: String,
                    city: String,
                    district: String
                ) {
                    // The display text joins the parts with commas, so A, B and C give "A,B,C";
                    // the parts are also stored separately for the request.
                    addressLayout.setEditText("$province,$city,$district")
                    privince = province
                    // Qualified with this@PersonInfoFragment because the listener parameters
                    // shadow the city and district fields.
                    this@PersonInfoFragment.city = city
                    this@PersonInfoFragment.district = district
                    EventTracker.track("step1_residential_address")
                }
            })
            addressDialog?.show()
        }
    }


    /**
     * Button是否可点击的状态监测
     */
    private fun updateNextState() {

        // Enables Next only when all seven listed fields hold non-whitespace text; a field holding
        // only spaces counts as empty.
        btnNext.apply {

            val fullNameText = fullNameLayout.text
            val motherNameText = motherNameLayout.text
            val sexText = sexLayout.text
            val educationText = educationLayout.text
            val idCardText = idCardLayout.text
            val addressText = addressLayout.text
            val addressDetailText = addressDetailLayout.text



            isEnabled =
                (fullNameText != null && fullNameText.isNotBlank()) &&
                        (motherNameText != null && motherNameText.isNotBlank()) &&
                        (sexText != null && sexText.isNotBlank()) &&
                        (educationText != null && educationText.isNotBlank()) &&
                        (idCardText != null && idCardText.isNotBlank()) &&
                        (addressText != null && addressText.isNotBlank()) &&
                        (addressDetailText != null && addressDetailText.isNotBlank())

        }
    }


    /**
     * Prefills the form from ApiEndpoints.loanDetail. On code "0" every field and the shared code
     * and address fields are overwritten; on failure nothing is shown.
     */
    private fun requestDetail() {
        request<LoanDetailEntity>(this, ApiEndpoints.loanDetail) {
            map { json ->
                JsonUtils.fromJson<LoanDetailEntity>(json,
                    LoanDetailEntity::class.java
                )
            }
            lifeCycle(
                TitleBarCallback(titleBar)
            )
            success {
                if (it.code == "0"){
                    fullNameLayout.setEditText(it.data.name)
                    motherNameLayout.setEditText(it.data.motherName)
                    // Server codes are strings converted with toInt, and the labels shown come
                    // from CodeLabels for the same codes.
                    sexType = it.data.sex.toInt()
                    educationType = it.data.education.toInt()
                    workType = it.data.occupation.toInt()
                    workLayout.setEditText(CodeLabels.getJobLabel(
                        it.data.occupation
                    ))
                    sexLayout.setEditText(CodeLabels.getGenderLabel(
                        it.data.sex
                    ))
                    educationLayout.setEditText(CodeLabels.getEducationLabel(
                        it.data.education
                    ))
                    idCardLayout.setEditText(it.data.idCardNo)
                    privince = it.data.province
                    city = it.data.city
                    district = it.data.district
                    // Rebuilds the same comma-joined address text that the address dialog writes.
                    addressLayout.setEditText("${it.data.province},${it.data.city},${it.data.district}")
                    addressDetailLayout.setEditText(it.data.addressDetail)
                    emailLayout.setEditText(it.data.email)
                    // When changeIdCard is "0", the id card field takes no focus, so the prefilled
                    // number cannot be retyped.
                    if(it.data.changeIdCard == "0"){
                        val idCard = idCardLayout.editor as MyEditInputLayout
                        idCard.editText.isFocusable = false
                    }
                }
            }
            failed {

            }

            noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }

    /**
     * Routes picker results by dialog tag: 0 is sex, 1 is education and 5 is occupation, and any
     * other tag is ignored. The event position becomes the stored code that submitLoanInfo sends.
     */
    private fun personalEventDispatchCenter(tag: Int, value: String, position: Int) {
        when (tag) {
            0 -> {
                sexLayout.setEditText(value)
                sexType = position
            }
            1 -> {
                educationLayout.setEditText(value)
                educationType = position
                EventTracker.track("step1_education")
            }
            5 -> {
                workLayout.setEditText(value)
                workType = position
                EventTracker.track("step1_profession")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the step1_destroy tag each time the fragment is destroyed.
        EventTracker.track("step1_destroy")
    }
}
