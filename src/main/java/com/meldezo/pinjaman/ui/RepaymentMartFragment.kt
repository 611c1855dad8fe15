/*
 * Loads repayment details from the mart endpoint and shows them: the amount, a code, an effective
 * time and a numbered list of notes. requestMartDetail is the only loader; onViewCreated calls it
 * once, and the FrameView retry action calls it again, so each call rebuilds the note list from
 * scratch. The FrameView switches state: it shows frame 1 while the request runs, then the
 * callbacks move it to 0 on success, 4 on an error code, and 3 on failure or no network. Pressing
 * back finishes the hosting activity rather than popping the fragment.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cz.library.widget.SelectGridLayout
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.RepayMartEntity
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.FrameView
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import org.jetbrains.anko.backgroundColor
import java.util.regex.Pattern

@Title(center = R.string.markettransfer)
class RepaymentMartFragment : TitleBarFragment() {
    override fun onCreateView(
        context: Context?,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.loan_repayment_mart, container, false)
    }

    /**
     * The title bar colors and back icon are set before loading, and the retry action reruns the
     * same loader as the first call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar.backgroundColor = AppContext.getColor2(R.color.colorPrimary)
        titleBar.centerTextView.setTextColor(AppContext.getColor2(R.color.white))
        titleBar.titleImageView.setImageDrawable(AppContext.getDrawable2(R.mipmap.ic_arrow_back_white))
        requestMartDetail()

        // Back closes the whole activity, not just this fragment.
        setOnBackClickListener(View.OnClickListener { activity?.finish() })
        requireView().findViewById<FrameView>(R.id.frameView)
            .setRetryAction(Runnable { requestMartDetail() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun requestMartDetail() {
        requireView().findViewById<FrameView>(R.id.frameView).setFrame(1)
        // The map block turns the raw response into a RepayMartEntity before the success block
        // reads its code and data.
        request<RepayMartEntity>(this, ApiEndpoints.mart) {
            map {
                JsonUtils.fromJson(it, RepayMartEntity::class.java)
            }
            success {
                // Only the string code "0" counts as success; any other code leaves frame 4
                // showing and toasts the server's message.
                if (it.code == "0") {

                    // The grid is cleared first so that a retry after an earlier success does not
                    // append a second copy of the notes.
                    requireView().findViewById<SelectGridLayout>(R.id.gridNote).removeAllViews()
                    val notes = arrayListOf<String>()
                    // The lazy group takes each <br>…</br> pair on its own, so help "<br>Bring
                    // ID</br><br>Pay cash</br>" yields ["Bring ID", "Pay cash"]. Text outside the
                    // tags is dropped, and because the dot does not match line breaks, a note
                    // containing a newline is not matched.
                    val matcher = Pattern.compile("<br>(.+?)</br>").matcher(it.data.help)
                    while (matcher.find()) {
                        notes.add(matcher.group(1))
                    }
                    for (index in 0 until notes.size) {
                        val view = LayoutInflater.from(context).inflate(R.layout.mart_help_item, null)
                        // Numbering is 1-based, giving rows "1." and "2." for two notes; help with
                        // no tag pairs yields an empty grid.
                        view.findViewById<TextView>(R.id.textNum).text = (index + 1).toString() + "."
                        view.findViewById<TextView>(R.id.textBody).text = notes[index]
                        requireView().findViewById<SelectGridLayout>(R.id.gridNote).addView(view)
                    }

                    requireView().findViewById<TextView>(R.id.textAmount).text =
                        AppContext.getString2(R.string.amount_unit, it.data.amount)
                    requireView().findViewById<TextView>(R.id.textRepaymentCode).text = it.data.code
                    requireView().findViewById<TextView>(R.id.textDateEffective).text =
                        AppContext.getString2(R.string.effectivetime, it.data.expiryDate)
                    // The content frame is shown only after every field has been filled.
                    requireView().findViewById<FrameView>(R.id.frameView).setFrame(0)
                } else {
                    requireView().findViewById<FrameView>(R.id.frameView).setFrame(4)
                    ToastUtils.show(it.msg)
                }
            }
            // A failure and a missing network both land on frame 3; only the no-network case also
            // opens the error dialog.
            failed {
                requireView().findViewById<FrameView>(R.id.frameView).setFrame(3)
            }
            noNetwork {
                requireView().findViewById<FrameView>(R.id.frameView).setFrame(3)
                DialogUtils.showNetworkErrorDialog(context)
            }
        }

    }
}
