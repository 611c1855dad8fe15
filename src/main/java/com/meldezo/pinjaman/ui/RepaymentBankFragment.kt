package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cz.library.widget.BothTextView
import com.cz.library.widget.SelectGridLayout
import com.cz.library.widget.editlayout.EditLayout
import com.dd.ShadowLayout
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.ViewIds.Id
import com.meldezo.pinjaman.entitys.RepayAtmEntity
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.LinkStyler
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.FrameView
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.requestJson
import org.jetbrains.anko.sdk25.coroutines.onClick

@Title(center = R.string.banktransfer)
class RepaymentBankFragment : TitleBarFragment() {
    override fun onCreateView(context: Context?, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.loan_home_card_state_loansucess, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.titleBar.setBackgroundColor(AppContext.getColor(R.color.colorPrimary))
        titleBar.centerTextView.setTextColor(AppContext.getColor(R.color.white))
        titleBar.titleImageView.setImageDrawable(AppContext.getDrawable(R.mipmap.ic_arrow_back_white))
        requestPersonState()

        // Back finishes the whole host activity instead of only leaving this fragment.
        this.setOnBackClickListener(View.OnClickListener {
            activity?.finish()
        })

        LinkStyler.style(view.findViewById<BothTextView>(Id.btText1), 0xFF00CA9D.toInt(), "Mandiri 88608")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText2), 0xFF00CA9D.toInt(), "Mandiri 88908")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText3), 0xFF00CA9D.toInt(), "BRI")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText4), 0xFF00CA9D.toInt(), "BNI")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText5), 0xFF00CA9D.toInt(), "Mandiri")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText6), 0xFF00CA9D.toInt(), "BRI")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText7), 0xFF00CA9D.toInt(), "BNI")
        LinkStyler.style(view.findViewById<BothTextView>(Id.btText8), 0xFF00CA9D.toInt(), "BNI VAs from BCA")
        view.findViewById<BothTextView>(Id.btText1).onClick {
            // The current time in the query string gives each open a distinct URL, so a copy
            // cached under an earlier URL is not reused. The other seven links follow the same
            // pattern.
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri88608.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText2).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri88908.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText3).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BRI.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText4).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText5).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri-otherBanks.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText6).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BRI-otherBanks.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText7).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI-otherBanks1.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(Id.btText8).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI-otherBanks2.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<FrameView>(Id.frameView).setRetryAction {
            requestPersonState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun requestPersonState() {
        // Frame 1 is set before the request starts. Every reply path then moves it to 0 or 3, and
        // frame 3 is where the retry action below re-enters here.
        view!!.findViewById<FrameView>(Id.frameView).setFrame(1)
        requestJson<RepayAtmEntity>(ApiEndpoints.repayAtm()) {
            onSuccess { json ->
                JsonUtils.getObject(json, RepayAtmEntity::class.java)
            }
            onResponse { data ->
                if (data.code == "0") {
                    view!!.findViewById<ShadowLayout>(Id.cardContentView1).visibility = View.VISIBLE
                    // Clearing first keeps a retry from adding a second copy of every bank row.
                    view!!.findViewById<SelectGridLayout>(Id.mselectGridLayout).removeAllViews()
                    // Rows are added in the order of bankList, and an empty list leaves the grid
                    // empty.
                    for (i in 0 until data.data!!.bankList.size) {

                        // The row is inflated without a parent, so layout attributes on its root
                        // are not applied until it is added to the grid.
                        var editLayout = LayoutInflater.from(context).inflate(R.layout.editlayoutitem1, null)
                        // Both the layout and its inner editor are disabled, so the row only shows
                        // text and can't be edited.
                        editLayout.findViewById<EditLayout>(Id.editLayout).isEnabled = false
                        editLayout.findViewById<EditLayout>(Id.editLayout).getEditor().isEnabled = false
                        editLayout.findViewById<EditLayout>(Id.editLayout).run {
                            // The account number goes in as text and the bank code as the hint.
                            setEditText(data.data!!.bankList.get(i).bankAccount)
                            setEditHint(data.data!!.bankList.get(i).bankCode)
                        }
                        view!!.findViewById<SelectGridLayout>(Id.mselectGridLayout).addView(editLayout)
                    }
                    view!!.findViewById<TextView>(Id.textAmount).text = AppContext.getString(R.string.amount_unit, data.data!!.amount)
                    view!!.findViewById<TextView>(Id.textDate).text = AppContext.getString(R.string.repaydatte, data.data?.deadLine)
                    view!!.findViewById<FrameView>(Id.frameView).setFrame(0)

                } else {
                    view!!.findViewById<FrameView>(Id.frameView).setFrame(0)
                    ToastUtils.showToast(data.msg)
                }
            }
            // An error or a failure switches to frame 3, so the user can retry.
            onError {
                view!!.findViewById<FrameView>(Id.frameView).setFrame(3)
                ToastUtils.showErrorToast(it.message)
            }
            onFailure {
                view!!.findViewById<FrameView>(Id.frameView).setFrame(3)
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }
}
