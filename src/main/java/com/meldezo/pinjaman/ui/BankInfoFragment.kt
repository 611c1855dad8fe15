/*
 * Collects and submits the bank account for a loan order. onViewCreated reads orderId and marks
 * the fourth step on the indicator. It also makes the bank field open BankListActivity instead of
 * taking input, and watches all four fields so that Next is enabled only when none of them is
 * blank. A BankHolder posted on the EventBus sets bankName and bankCode, and requestBankcard fills
 * the form from the server. bindBankcard then sends six values and, on code "0", goes back to
 * MainActivity.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cz.library.widget.editlayout.EditLayout
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BankAccountEntity
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.loan.BankHolder
import com.meldezo.pinjaman.lookup.ActivityStack
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.ProgressCallback
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.widgets.IndicateLayout
import com.meldezo.pinjaman.widgets.MyEditInputLayout
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request

/**
 * Fourth application step: the bank account the loan is paid to. The bank is chosen in the bank
 * list; account number, holder name and tax number are typed. A bound account ends the
 * application and returns to the home screen.
 */
@Title(center = R.string.bank_info_title)
class BankInfoFragment : TitleBarFragment() {

    /**
     * From the "orderId" argument; may be null. Sent with the account.
     */
    private var orderId: String? = null

    /**
     * The chosen bank, from the bank list or the stored account.
     */
    private var bankName = ""
    /**
     * Never shown on screen; it is only set together with bankName and sent along with it.
     */
    private var bankCode = ""

    /**
     * Next is enabled only when all four fields hold text.
     */
    private val fieldIds = intArrayOf(R.id.bankNameLayout, R.id.bankAccountLayout, R.id.holderNameLayout, R.id.taxNoLayout)

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bank_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener(View.OnClickListener { activity?.finish() })
        orderId = arguments?.getString("orderId")

        // Zero-based; index 3 is drawn as step "4".
        val indicateLayout = view.findViewById<IndicateLayout>(R.id.indicateLayout)
        // Set as the indicator's text callback, so it decides the label drawn on each step.
        indicateLayout.setOnDrawIndicatorTextCallback(IndicatorTextFormatter)
        indicateLayout.setSelectStartIndex(3)

        // The bank name is only picked from the list, never typed or cleared by hand.
        val bankNameLayout = view.findViewById<EditLayout>(R.id.bankNameLayout)
        // Assumes this layout's editor is a MyEditInputLayout; any other editor throws
        // ClassCastException here.
        val bankNameEditor = bankNameLayout.editor as MyEditInputLayout
        // Because the field is not focusable, a tap goes to the click listener without raising the
        // keyboard.
        bankNameEditor.editText.isFocusable = false
        bankNameLayout.findViewById<ImageView>(R.id.iv_delete_icon).isClickable = false
        bankNameEditor.editText.setOnClickListener { BankListActivity.start(it.context) }

        for (id in fieldIds) {
            view.findViewById<EditLayout>(id).setOnTextChangeListener(object : EditLayout.OnTextChangeListener {
                override fun onTextChanged(text: CharSequence?, before: CharSequence?, count: Int) {
                    updateNextState()
                }
            })
        }
        view.findViewById<TextView>(R.id.btnNext).setOnClickListener { bindBankcard() }

        // The bank list posts the picked bank and closes itself.
        EventBus.subscribe(this, BankHolder::class.java) {
            bankName = it.bankEntity.name
            bankCode = it.bankEntity.code
            bankNameLayout.setEditText(it.bankEntity.name)
        }

        // Runs once before any text arrives, so Next starts out disabled on the empty form.
        updateNextState()
        // Runs after the EventBus subscription; a bank picked while this request is in flight is
        // overwritten by the stored account when the response arrives.
        requestBankcard()
    }

    private fun updateNextState() {
        val view = view ?: return
        view.findViewById<TextView>(R.id.btnNext).isEnabled =
            fieldIds.all { !view.findViewById<EditLayout>(it).text.isNullOrBlank() }
    }

    /**
     * Fills the form from the account already stored, if any.
     */
    private fun requestBankcard() {
        // Uses only the title bar indicator, without a blocking dialog, while the stored account
        // loads.
        request<BankAccountEntity>(this, ApiEndpoints.getBankcard) {
            map { JsonUtils.fromJson(it, BankAccountEntity::class.java) }
            lifeCycle(TitleBarCallback(titleBar))
            success {
                val data = it.data
                val view = view
                // Only code "0" with data fills the form, and the view check drops a response that
                // arrives after the view is destroyed; a missing field becomes "" and clears the
                // matching input.
                if (it.code == "0" && data != null && view != null) {
                    bankName = data.bankName ?: ""
                    bankCode = data.bankCode ?: ""
                    view.findViewById<EditLayout>(R.id.bankNameLayout).setEditText(bankName)
                    view.findViewById<EditLayout>(R.id.bankAccountLayout).setEditText(data.bankAccount ?: "")
                    view.findViewById<EditLayout>(R.id.holderNameLayout).setEditText(data.holderName ?: "")
                    view.findViewById<EditLayout>(R.id.taxNoLayout).setEditText(data.taxNo ?: "")
                }
            }
            noNetwork { DialogUtils.showNetworkErrorDialog(context) }
        }
    }

    /**
     * Code "0" closes the application steps above MainActivity, whose home card then shows the
     * new order state; any other code shows the server's message and stays here.
     */
    private fun bindBankcard() {
        // The field values come from the current view, so nothing is sent once the view is gone.
        val view = view ?: return
        request<BaseEntity>(this, ApiEndpoints.bindBankcard) {
            // Positional values: orderId, bank name, bank code, account number, holder name and
            // tax number; orderId may be null.
            params(
                orderId, bankName, bankCode,
                view.findViewById<EditLayout>(R.id.bankAccountLayout).text.toString(),
                view.findViewById<EditLayout>(R.id.holderNameLayout).text.toString(),
                view.findViewById<EditLayout>(R.id.taxNoLayout).text.toString()
            )
            map { JsonUtils.fromJson(it, BaseEntity::class.java) }
            lifeCycle(TitleBarCallback(titleBar))
            // fragmentManager?.let gives null when the fragment has no manager, and then no
            // ProgressCallback is built.
            lifeCycle(fragmentManager?.let {
                ProgressCallback(ProgressDialogFragment.newInstance(AppContext.getString2(R.string.loadwait)), it)
            })
            success {
                if (it.code == "0") {
                    ToastUtils.showSuccess(it.msg)
                    ActivityStack.finishActivitiesAbove(MainActivity::class.java)
                } else {
                    ToastUtils.showError(it.msg)
                }
            }
            failed { ToastUtils.showError(it.message) }
            noNetwork { DialogUtils.showNetworkErrorDialog(context) }
        }
    }
}
