/*
 * Drives the second step of a loan form: it loads earlier company and emergency-contact details
 * from the server, lets the user edit them, and posts them back before opening the photo step.
 * Picker fields are not typed into. A tap opens a bottom single-row dialog, whose choice comes
 * back as a PopUpSingleRowEvent on EventBus. personalEventDispatchCenter then writes the label
 * into the field and keeps the list position in one of the id fields. The two contact phone fields
 * are filled from the system contacts picker through onActivityResult and getPhone. All twelve
 * fields report text changes to updateNextState, which keeps Next enabled only while every one of
 * them is non-blank.
 */
package com.meldezo.pinjaman.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cz.library.widget.editlayout.EditLayout
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.entitys.ContactDataEntity
import com.meldezo.pinjaman.entitys.OtherInfoEntity
import com.meldezo.pinjaman.loan.PopUpSingleRowEvent
import com.meldezo.pinjaman.lookup.ChannelInfo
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
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.widgets.BottomPopUpSingleRowDialog
import com.meldezo.pinjaman.widgets.IndicateLayout
import com.meldezo.pinjaman.widgets.MyEditInputLayout
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding.view.RxView
import com.quant.titlebar.annotation.Title
import com.tbruyelle.rxpermissions.RxPermissions
import cz.netlibrary.request
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sdk25.coroutines.onClick

@Title(center = R.string.otherinfo)
class OtherInfoFragment : TitleBarFragment() {
    /**
     * These four ids hold list positions picked in the dialogs, or the codes loaded in initData;
     * postUserAddInfo sends them in place of the labels the fields show.
     */
    private var relationId1: Int = 0
    private var relationId2: Int = 0
    private var purposeId = 0
    private var salaryId = 0
    /**
     * Order id passed in the fragment arguments; it is sent with the form and handed on to
     * PhotoAuthActivity.
     */
    private var orderId = ""
    /**
     * These request codes tell onActivityResult which of the two phone fields gets the picked
     * contact's number.
     */
    private val PICK_CONTACT_ONE = 1
    private val PICK_CONTACT_TWO = 2
    /**
     * getPhone reads the contact id with cursor.getString(1), so _ID must stay the second column
     * here.
     */
    private val PHONES_PROJECTION = arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID)

    /**
     * The layout is inflated with attachToRoot false, because the fragment machinery adds the
     * returned view itself.
     */
    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.otherfragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back in the title bar closes the whole host activity rather than popping this fragment.
        setOnBackClickListener(View.OnClickListener { activity?.finish() })
        // Calling toString on the nullable result means a missing argument becomes the text "null"
        // rather than a null value.
        orderId = arguments?.getString("orderId").toString()
        // throttleFirst drops taps for three seconds after a handled one; taps at 0s, 1s and 3.5s
        // run the handler at 0s and 3.5s only. The analytics event is logged on every handled tap,
        // whether or not postUserAddInfo passes its checks.
        RxView.clicks(requireView().findViewById<TextView>(R.id.btnNext)).throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe {
                    postUserAddInfo()
                    val bundle = Bundle().apply {
                        putString("userId", AppConfig.userId)
                        putString("channelId", ChannelInfo.channelId)
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("form_next_2", bundle)
                }
        // The callback turns the indicator's 0-based positions into 1-based labels, and start
        // index 1 marks this as the second step.
        requireView().findViewById<IndicateLayout>(R.id.indicateLayout).setOnDrawIndicatorTextCallback(IndicatorTextFormatter)
        requireView().findViewById<IndicateLayout>(R.id.indicateLayout).setSelectStartIndex(1)
        initEditListener()
        // The tag of each dialog event picks the field to fill; the dialogs are created with tags
        // 2 to 5 in initEditListener.
        EventBus.subscribe(this, PopUpSingleRowEvent::class.java) { popUpSingleRowDialogEvent ->
            JLog.i("value==" + popUpSingleRowDialogEvent.transactionValue)
            personalEventDispatchCenter(popUpSingleRowDialogEvent.tag, popUpSingleRowDialogEvent.transactionValue,
                    popUpSingleRowDialogEvent.position)
        }
        // The server fetch starts only after every listener above is in place.
        requestOtherInfo()
    }

    private fun initEditListener() {
        // The editor of each picker field is made non-focusable, so no keyboard opens and a tap
        // only opens the dialog. Its delete icon is made non-clickable, so a value can be replaced
        // by another pick but not cleared.
        requireView().findViewById<EditLayout>(R.id.loanPurposeLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        (requireView().findViewById<EditLayout>(R.id.loanPurposeLayout)
                .editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.loanPurposeLayout)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        // Typed fields only report text changes; some also report focus, which is used only for
        // tracking events.
        requireView().findViewById<EditLayout>(R.id.compnayNameLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }

        requireView().findViewById<EditLayout>(R.id.compnayPhoneLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        // The focus listeners are stateless objects that record a tracking event when the field
        // gains focus.
        requireView().findViewById<EditLayout>(R.id.compnayPhoneLayout).setOnFocusChangeListener(CompanyPhoneFocusListener)

        requireView().findViewById<EditLayout>(R.id.compnayAddressLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        requireView().findViewById<EditLayout>(R.id.compnayAddressLayout).setOnFocusChangeListener(CompanyAddressFocusListener)

        requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        (requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout).editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        requireView().findViewById<EditLayout>(R.id.paydayLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        requireView().findViewById<EditLayout>(R.id.paydayLayout).setOnFocusChangeListener(PaydayFocusListener)

        requireView().findViewById<EditLayout>(R.id.relationshipLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        (requireView().findViewById<EditLayout>(R.id.relationshipLayout).editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.relationshipLayout)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        requireView().findViewById<EditLayout>(R.id.nameLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }

        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).setOnTextChangeListener { _, _, _ -> updateNextState() }
        (requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        requireView().findViewById<EditLayout>(R.id.relationshipLayout2).setOnTextChangeListener { _, _, _ -> updateNextState() }
        (requireView().findViewById<EditLayout>(R.id.relationshipLayout2).editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.relationshipLayout2)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        requireView().findViewById<EditLayout>(R.id.nameLayout2).setOnTextChangeListener { _, _, _ -> updateNextState() }
        requireView().findViewById<EditLayout>(R.id.nameLayout2).setOnFocusChangeListener(ContactNameFocusListener)

        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).setOnTextChangeListener { _, _, _ -> updateNextState() }
        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).setOnFocusChangeListener(ContactPhoneFocusListener)
        (requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).editor as MyEditInputLayout).editText.isFocusable = false
        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2)
                .findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false

        (requireView().findViewById<EditLayout>(R.id.loanPurposeLayout).editor as MyEditInputLayout).editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            val data = ArrayList(AppContext.getStringArray2(R.array.loan_purpose).toList())
            // Dialog tag 2 must match the purpose branch of personalEventDispatchCenter; tags 3, 4
            // and 5 below match salary, first relation and second relation.
            activity?.let { BottomPopUpSingleRowDialog(it, 2, data, data.get(0)).show() }
        }
        (requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout).editor as MyEditInputLayout).editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            val data = ArrayList(AppContext.getStringArray2(R.array.salary_list_value).toList())
            activity?.let { BottomPopUpSingleRowDialog(it, 3, data, data.get(0)).show() }
        }
        (requireView().findViewById<EditLayout>(R.id.relationshipLayout).editor as MyEditInputLayout).editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            // Both contacts use the same relationship list, told apart only by dialog tag 4 or 5.
            val data = ArrayList(AppContext.getStringArray2(R.array.contact_relationship).toList())
            activity?.let { BottomPopUpSingleRowDialog(it, 4, data, data.get(0)).show() }
        }
        (requireView().findViewById<EditLayout>(R.id.relationshipLayout2).editor as MyEditInputLayout).editText.onClick {
            KeyboardUtils.hideKeyboard(activity)
            val data = ArrayList(AppContext.getStringArray2(R.array.contact_relationship).toList())
            activity?.let { BottomPopUpSingleRowDialog(it, 5, data, data.get(0)).show() }
        }
        (requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).editor as MyEditInputLayout).editText.onClick {
            // READ_CONTACTS is requested on every tap. If it is granted, the system contact picker
            // opens with PICK_CONTACT_ONE; if it is denied, only a toast is shown. With no
            // activity, rxPermissions is null and the tap does nothing.
            val rxPermissions = activity?.let { RxPermissions(it) }
            rxPermissions?.setLogging(true)
            rxPermissions?.request(Manifest.permission.READ_CONTACTS)?.subscribe { granted ->
                if (granted) {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(intent, PICK_CONTACT_ONE)
                } else {
                    ToastUtils.show(R.string.string_no_permission_for_contact)
                }
            }
        }
        (requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).editor as MyEditInputLayout).editText.onClick {
            // Same flow as the first phone field, but the result is routed with PICK_CONTACT_TWO
            // to the second field.
            val rxPermissions = activity?.let { RxPermissions(it) }
            rxPermissions?.setLogging(true)
            rxPermissions?.request(Manifest.permission.READ_CONTACTS)?.subscribe { granted ->
                if (granted) {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(intent, PICK_CONTACT_TWO)
                } else {
                    ToastUtils.show(R.string.string_no_permission_for_contact)
                }
            }
        }
    }

    /**
     * A field counts as filled only when its text is non-null and holds a non-space character; a
     * payday of three spaces keeps Next disabled.
     */
    private fun updateNextState(): Unit {
        requireView().findViewById<TextView>(R.id.btnNext).isEnabled = listOf(
                R.id.loanPurposeLayout,
                R.id.compnayNameLayout,
                R.id.compnayPhoneLayout,
                R.id.compnayAddressLayout,
                R.id.monthlySalaryLayout,
                R.id.paydayLayout,
                R.id.relationshipLayout,
                R.id.nameLayout,
                R.id.contactPhoneLayout,
                R.id.relationshipLayout2,
                R.id.nameLayout2,
                R.id.contactPhoneLayout2
        ).all { requireView().findViewById<EditLayout>(it).text?.isNotBlank() == true }
    }

    /**
     * The position is the index of the chosen entry in the dialog's string array, and it is stored
     * as the id sent later. Tags other than 2 to 5 are ignored.
     */
    private fun personalEventDispatchCenter(tag: Int, value: String, position: Int) {
        when (tag) {
            2 -> {
                requireView().findViewById<EditLayout>(R.id.loanPurposeLayout).setEditText(value)
                purposeId = position
            }
            3 -> {
                requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout).setEditText(value)
                salaryId = position
                // Only the salary choice records a tracking event.
                EventTracker.track("step2_company_salary")
            }
            4 -> {
                requireView().findViewById<EditLayout>(R.id.relationshipLayout).setEditText(value)
                relationId1 = position
            }
            5 -> {
                requireView().findViewById<EditLayout>(R.id.relationshipLayout2).setEditText(value)
                relationId2 = position
            }
        }
    }

    /**
     * The checks run in order, and the first failure shows a message and stops: first contact name
     * all digits, second contact name all digits, payday outside 1 to 31, then both phones equal.
     * For example, payday "15" passes; "0" and "32" show R.string.salaryerro.
     */
    private fun postUserAddInfo() {
        if (StringUtils.isDigitsOnly(requireView().findViewById<EditLayout>(R.id.nameLayout).text.toString())) {
            ToastUtils.showError(AppContext.getString2(R.string.name1_erro))
        } else if (StringUtils.isDigitsOnly(requireView().findViewById<EditLayout>(R.id.nameLayout2).text.toString())) {
            ToastUtils.showError(AppContext.getString2(R.string.name2_erro))
        } else if (requireView().findViewById<EditLayout>(R.id.paydayLayout).text.toString().toInt() <= 31 && requireView().findViewById<EditLayout>(R.id.paydayLayout).text.toString().toInt() >= 1) {
            // This compares the raw texts exactly, so "0812" and "0812 " count as different
            // numbers.
            if (requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).text.toString() == requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).text.toString()) {
                ToastUtils.show(R.string.samephone)
            } else {
                // Relation ids go into the contacts as strings, while purpose and salary go into
                // the body as numbers.
                val contactDataEntityList = listOf(
                        ContactDataEntity(requireView().findViewById<EditLayout>(R.id.nameLayout).text.toString(),
                                requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).text.toString(),
                                "$relationId1"
                        ),
                        ContactDataEntity(
                                requireView().findViewById<EditLayout>(R.id.nameLayout2).text.toString(),
                                requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).text.toString(),
                                "$relationId2"
                        )
                )
                // The map is turned into a JSON body by JsonUtils, including the two contact
                // entities.
                request<OtherInfoEntity>(this, ApiEndpoints.postUserAddinfo) {
                    params(JsonUtils.toJson(
                            mapOf(
                                    "orderId" to orderId,
                                    "purpose" to purposeId,
                                    "companyName" to requireView().findViewById<EditLayout>(R.id.compnayNameLayout).text.toString(),
                                    "companyPhoneNo" to requireView().findViewById<EditLayout>(R.id.compnayPhoneLayout).text.toString(),
                                    "detailAddress" to requireView().findViewById<EditLayout>(R.id.compnayAddressLayout).text.toString(),
                                    "salary" to salaryId,
                                    "payday" to requireView().findViewById<EditLayout>(R.id.paydayLayout).text.toString(),
                                    "contacts" to contactDataEntityList
                            )
                    ))
                    // The raw response text is parsed into OtherInfoEntity before success sees it.
                    map { JsonUtils.fromJson(it, OtherInfoEntity::class.java) }
                    // The title bar callback and the progress dialog are bound to this request.
                    // The dialog is only created when fragmentManager is non-null; otherwise null
                    // is passed.
                    lifeCycle(TitleBarCallback(titleBar))
                    lifeCycle(fragmentManager?.let {
                        ProgressCallback(ProgressDialogFragment.newInstance(AppContext.getString2(R.string.loadwait)), it)
                    })
                    success {
                        // Code "0" means the save was accepted: the server message is shown and
                        // the photo step opens with the same order id. Any other code shows the
                        // server message and stays on this form.
                        if (it.code == "0") {
                            ToastUtils.showSuccess(it.msg)
                            activity?.let { activity ->
                                PhotoAuthActivity.launch(activity, orderId)
                            }
                        } else {
                            ToastUtils.showError(it.msg)
                        }
                    }
                    // Request failures show the error message, and a missing network shows a
                    // dialog instead.
                    failed { ToastUtils.show(it.message) }
                    noNetwork {
                        DialogUtils.showNetworkErrorDialog(this@OtherInfoFragment.context)
                    }
                }
            }
        } else {
            ToastUtils.show(R.string.salaryerro)
        }
    }

    /**
     * Nothing happens when there is no result intent, the result is not RESULT_OK, or no contact
     * URI came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            val contactData: Uri? = it.data
            if (resultCode == Activity.RESULT_OK && contactData !== null) {
                // The request code picks the target field; a code other than these two fills
                // nothing.
                if (requestCode == PICK_CONTACT_ONE) {
                    requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).setEditText(getPhone(contactData))
                } else if (requestCode == PICK_CONTACT_TWO) {
                    requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).setEditText(getPhone(contactData))
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun requestOtherInfo() {
        // Fetches the saved form with no parameters. A non-"0" code or a failure leaves the fields
        // empty and shows nothing.
        request<OtherInfoEntity>(this, ApiEndpoints.getUserAddinfo) {
            map { JsonUtils.fromJson(it, OtherInfoEntity::class.java) }
            lifeCycle(TitleBarCallback(titleBar))
            success {
                if (it.code == "0") {
                    initData(it)
                }
            }
            failed {  }
            noNetwork {
                DialogUtils.showNetworkErrorDialog(this@OtherInfoFragment.context)
            }
        }
    }

    /**
     * Server codes are turned into labels by CodeLabels for display, while the raw codes become
     * the ids, so a submit without re-picking sends the same codes back. This expects purpose,
     * salary and both relations to parse as Int, and the contacts list to have at least two
     * entries.
     */
    fun initData(data: OtherInfoEntity) {
        requireView().findViewById<EditLayout>(R.id.loanPurposeLayout).setEditText(CodeLabels.getLoanPurposeLabel(data.data.purpose))
        // This gives the purpose delete icon an empty click handler, so tapping it does nothing.
        requireView().findViewById<EditLayout>(R.id.loanPurposeLayout).findViewById<View>(R.id.iv_delete_icon).onClick {
        }
        requireView().findViewById<EditLayout>(R.id.compnayNameLayout).setEditText(data.data.companyName)
        requireView().findViewById<EditLayout>(R.id.compnayPhoneLayout).setEditText(data.data.companyPhoneNo)
        requireView().findViewById<EditLayout>(R.id.compnayAddressLayout).setEditText(data.data.detailAddress)
        purposeId = data.data.purpose.toInt()
        salaryId = data.data.salary.toInt()
        requireView().findViewById<EditLayout>(R.id.monthlySalaryLayout).setEditText(CodeLabels.getIncomeRangeLabel(data.data.salary))
        requireView().findViewById<EditLayout>(R.id.paydayLayout).setEditText(data.data.payday)
        relationId1 = data.data.contacts[0].relation.toInt()
        requireView().findViewById<EditLayout>(R.id.relationshipLayout).setEditText(CodeLabels.getRelationLabel(data.data.contacts[0].relation))
        requireView().findViewById<EditLayout>(R.id.nameLayout).setEditText(data.data.contacts[0].name)
        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout).setEditText(data.data.contacts[0].phoneNo)
        relationId2 = data.data.contacts[1].relation.toInt()
        requireView().findViewById<EditLayout>(R.id.relationshipLayout2).setEditText(CodeLabels.getRelationLabel(data.data.contacts[1].relation))
        requireView().findViewById<EditLayout>(R.id.nameLayout2).setEditText(data.data.contacts[1].name)
        requireView().findViewById<EditLayout>(R.id.contactPhoneLayout2).setEditText(data.data.contacts[1].phoneNo)

    }


    /**
     * Two queries are made: the picked contact URI gives the contact _ID, and the phone table
     * filtered by that CONTACT_ID gives the number from its first row. For a contact with two
     * numbers, the one in the first returned row is used. The result is "" when the URI is null,
     * the context or query is null, or any step throws.
     */
    private fun getPhone(tagUri: Uri?): String {
        var phoneNumber = "";
        if (tagUri != null) {
            try {
                val cursor: Cursor = context?.contentResolver?.query(tagUri, PHONES_PROJECTION, null, null, null)
                        ?: return ""
                var contactId: String = ""
                while (cursor.moveToNext()) {
                    // The loop keeps the id from the last row. With no rows, contactId stays
                    // empty, the phone query matches nothing, and the number stays empty.
                    contactId = cursor.getString(1)
                }
                // The id is bound to the ? placeholder of the selection, not pasted into the SQL
                // text.
                val phone: Cursor? = context?.contentResolver?.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID}=?",
                        arrayOf(contactId), null)
                if (phone == null) {
                    phoneNumber = ""
                } else {
                    // The column index is looked up by name, since the phone query requests every
                    // column.
                    if (phone.moveToFirst()) phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // a failing close keeps the number already read
                    try {
                        phone.close()
                    } catch (e: Exception) {
                        return phoneNumber
                    }
                }
                // The contact cursor is closed after the phone cursor, and errors on close are
                // ignored.
                try {
                    cursor.close()
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                // Any exception from the queries or reads resets the result to an empty number.
                phoneNumber = ""
            }
        }

        return phoneNumber
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records a tracking event when this fragment is destroyed.
        EventTracker.track("step2_destroy")
    }

    /**
     * Turns the 0-based indicator position into a 1-based label; position 1 draws "2".
     */
    private object IndicatorTextFormatter : IndicateLayout.OnDrawIndicatorTextCallback {
        override fun formatIndicatorText(currentPosition: Int): String {
            return "${currentPosition + 1}"
        }
    }

    /**
     * This listener is only attached to the second contact's name field.
     */
    private object ContactNameFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                EventTracker.track("step2_contact_name")
            }
        }
    }

    private object ContactPhoneFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                EventTracker.track("step2_contact_phone")
            }
        }
    }

    private object CompanyPhoneFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                EventTracker.track("step2_company_phone")
            }
        }
    }

    private object CompanyAddressFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                EventTracker.track("step2_company_address")
            }
        }
    }

    /**
     * This listener is attached to the payday field and records a company-payday tracking event.
     */
    private object PaydayFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                EventTracker.track("step2_company_payday")
            }
        }
    }

}
