/*
 * Shows a repayment screen. When the view is created it recolours the title bar, links eight text
 * rows to web pages opened in WebViewActivity, and requests the repayment accounts.
 * requestRepayAccounts drives the FrameView: it sets frame 1 before the call, frame 0 once a
 * response arrives, and frame 3 on failure or no network. The retry action calls
 * requestRepayAccounts again. A response with code "0" fills the SelectGridLayout with one
 * read-only EditLayout row per bank entry and shows the amount and the deadline.
 */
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
import com.meldezo.pinjaman.entitys.RepayAtmEntity
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.LinkStyler
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.FrameView
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import org.jetbrains.anko.sdk25.coroutines.onClick

@Title(center = R.string.banktransfer)
class RepaymentBankFragment : TitleBarFragment() {
    /**
     * Inflates without attaching to the container, so the parent can attach the returned view
     * itself.
     */
    override fun onCreateView(context: Context?, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.loan_home_card_state_loansucess, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar colours and back icon are set in code after super.onViewCreated has run.
        this.titleBar.setBackgroundColor(AppContext.getColor2(R.color.colorPrimary))
        titleBar.centerTextView.setTextColor(AppContext.getColor2(R.color.white))
        titleBar.titleImageView.setImageDrawable(AppContext.getDrawable2(R.mipmap.ic_arrow_back_white))
        // requestRepayAccounts reads the fragment's view through view!!, so it can only be called
        // once the view exists, which is from onViewCreated onward and not from onCreate.
        requestRepayAccounts()

        // Back finishes the whole host activity instead of popping only this fragment.
        this.setOnBackClickListener(View.OnClickListener {
            activity?.finish()
        })

        // Each of the eight rows gets the same colour and its own highlighted substring; rows
        // btText1 to btText8 match the click handlers below in the same order.
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText1), 0xFF00CA9D.toInt(), "Mandiri 88608")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText2), 0xFF00CA9D.toInt(), "Mandiri 88908")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText3), 0xFF00CA9D.toInt(), "BRI")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText4), 0xFF00CA9D.toInt(), "BNI")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText5), 0xFF00CA9D.toInt(), "Mandiri")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText6), 0xFF00CA9D.toInt(), "BRI")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText7), 0xFF00CA9D.toInt(), "BNI")
        LinkStyler.highlight(view.findViewById<BothTextView>(R.id.btText8), 0xFF00CA9D.toInt(), "BNI VAs from BCA")
        // Each click appends the current time in milliseconds as the date query value, so every
        // opening builds a different URL; if the fragment has no context, the click does nothing.
        view.findViewById<BothTextView>(R.id.btText1).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri88608.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText2).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri88908.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText3).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BRI.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText4).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText5).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/Mandiri-otherBanks.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText6).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BRI-otherBanks.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText7).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI-otherBanks1.html?date=${System.currentTimeMillis()}") }
        }
        view.findViewById<BothTextView>(R.id.btText8).onClick {
            this@RepaymentBankFragment.context?.let { WebViewActivity.start(it, "https://static.example/BNI-otherBanks2.html?date=${System.currentTimeMillis()}") }
        }
        // Retry reruns the whole request, which first resets the FrameView to frame 1.
        view.findViewById<FrameView>(R.id.frameView).setRetryAction {
            requestRepayAccounts()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun requestRepayAccounts() {
        // Frame 1 stays shown until one of the callbacks below replaces it.
        view!!.findViewById<FrameView>(R.id.frameView).setFrame(1)
        request<RepayAtmEntity>(this, ApiEndpoints.repayAtm) {
            // The raw JSON is parsed into RepayAtmEntity here, so success receives the typed
            // entity.
            map { json ->
                JsonUtils.fromJson(json, RepayAtmEntity::class.java)
            }
            success { data ->
                if (data.code == "0") {
                    view!!.findViewById<ShadowLayout>(R.id.cardContentView1).visibility = View.VISIBLE
                    // The grid is cleared first so that a retry or a repeated load does not append
                    // a second set of rows.
                    view!!.findViewById<SelectGridLayout>(R.id.mselectGridLayout).removeAllViews()
                    // One row is added per bank entry, so three entries give three rows and an
                    // empty list leaves the grid empty.
                    for (i in 0 until data.data!!.bankList.size) {

                        // With a null parent, the row's root layout parameters are not applied
                        // when it is inflated.
                        var row = LayoutInflater.from(context).inflate(R.layout.editlayoutitem1, null)
                        // Disabling both the layout and its inner editor keeps the account number
                        // display-only.
                        row.findViewById<EditLayout>(R.id.editLayout).isEnabled = false
                        row.findViewById<EditLayout>(R.id.editLayout).getEditor().isEnabled = false
                        row.findViewById<EditLayout>(R.id.editLayout).run {
                            // The account number is shown as the text and the bank code as the
                            // hint.
                            setEditText(data.data!!.bankList.get(i).bankAccount)
                            setEditHint(data.data!!.bankList.get(i).bankCode)
                        }
                        view!!.findViewById<SelectGridLayout>(R.id.mselectGridLayout).addView(row)
                    }
                    // The amount and deadline are formatted through string resources that take
                    // them as arguments.
                    view!!.findViewById<TextView>(R.id.textAmount).text = AppContext.getString2(R.string.amount_unit, data.data!!.amount)
                    view!!.findViewById<TextView>(R.id.textDate).text = AppContext.getString2(R.string.repaydatte, data.data?.deadLine)
                    // Frame 0 is set only after the rows and texts are filled in.
                    view!!.findViewById<FrameView>(R.id.frameView).setFrame(0)

                } else {
                    view!!.findViewById<FrameView>(R.id.frameView).setFrame(0)
                    ToastUtils.show(data.msg)
                }
            }
            failed {
                // On failure the exception message is shown in a toast.
                view!!.findViewById<FrameView>(R.id.frameView).setFrame(3)
                ToastUtils.showError(it.message)
            }
            noNetwork {
                // No network also sets frame 3, but it shows a dialog instead of a toast.
                view!!.findViewById<FrameView>(R.id.frameView).setFrame(3)
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }
}
