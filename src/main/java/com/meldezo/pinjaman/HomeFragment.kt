/*
 * Shows a loan card for the user's current order state inside a frame view that switches between
 * frames: frame 1 at start, 0 on success and 3 on any failure. On every resume the fragment
 * requests the state, keeps any non-empty order id, then refreshes or replaces the card. Event bus
 * subscriptions, made once the view exists, turn close-order events into a close request for the
 * stored order id. They also turn loan-term events into an amount request, whose data is
 * republished as an AmountHolder event.
 */
package com.meldezo.pinjaman

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.loan.AmountHolder
import com.meldezo.pinjaman.loan.CloseOrderEvent
import com.meldezo.pinjaman.loan.LoanTerm
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.BaseLoanCard
import com.meldezo.pinjaman.widgets.LoanCardFactory
import com.meldezo.pinjaman.widgets.ToastUtils
import cz.netlibrary.request
import kotlinx.android.synthetic.main.fragment_new_home_view.*

class HomeFragment : Fragment() {
    // Stays empty until a state response carries a non-empty id, so a close event before that
    // sends an empty string.
    var orderId = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_home_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Puts a card built from null state in the container at once, so it holds a card while the
        // first request runs.
        initCardView(null)
        EventBus.subscribe(this, CloseOrderEvent::class.java) {
            closeOrder()
        }
        EventBus.subscribe(this, LoanTerm::class.java) { getAmount(it.days, it.amount) }
        // Retrying from the error frame repeats the state request.
        frameView.setRetryAction(Runnable { requestPersonState() })
        frameView.setFrame(1)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen picks up state changed elsewhere.
        requestPersonState()
    }

    // Reuses the current card when the order status has not changed, otherwise builds a new one
    fun initCardView(item: UserOderStateInfo?) {
        // The tag holds the card now in the container; a missing tag or a tag of another type
        // forces a rebuild.
        val card = cardContentView.tag as? BaseLoanCard
        if (card != null && item != null) {
            item.data?.let {
                val status = it.status
                // Example: a response with status "2" over a card reporting 2 is updated in place;
                // status "3" or a null status rebuilds.
                if (status != null && status.toInt() == card.getStatus()) {
                    card.updateEntity(item)
                    return
                }
            }
        }
        cardContentView.removeAllViews()
        val newCard = context?.let { LoanCardFactory().createCard(it, item) }
        cardContentView.addView(newCard)
        // Stores the new card so the next call can compare its status.
        cardContentView.tag = newCard
    }

    private fun requestPersonState() {
        request<UserOderStateInfo>(this, ApiEndpoints.userStateInfo) {
            map { JsonUtils.fromJson(it, UserOderStateInfo::class.java) }
            success {
                if (it.code == "0") {
                    initCardView(it)
                    if (!TextUtils.isEmpty(it.data?.orderId)) {
                        // Only overwritten when non-empty, so an earlier id survives a response
                        // without one.
                        orderId = it.data?.orderId ?: ""
                    }
                    frameView.setFrame(0)
                } else {
                    frameView.setFrame(3)
                    ToastUtils.showError(it.msg)
                }
            }
            failed { frameView.setFrame(3) }
            noNetwork { frameView.setFrame(3); DialogUtils.showNetworkErrorDialog(context) }

        }
    }

    private fun closeOrder() {
        request<UserOderStateInfo>(this, ApiEndpoints.closeFailorder) {
            params(orderId)
            map { JsonUtils.fromJson(it, UserOderStateInfo::class.java) }
            success {
                if (it.code == "0") {
                    ToastUtils.showSuccess(it.msg)
                    // A successful close feeds the returned state into the same reuse-or-rebuild
                    // path as a normal refresh.
                    initCardView(it)
                } else {
                    ToastUtils.showError(it.msg)
                }
            }
            failed { ToastUtils.showError(it.message) }
            noNetwork { DialogUtils.showNetworkErrorDialog(context) }
        }

    }

    private fun getAmount(days: String, amount: String) {
        request<BaseEntity>(this, ApiEndpoints.getAmount) {
            params(days, amount)
            map { JsonUtils.fromJson(it, BaseEntity::class.java) }
            success {
                if (it.code == "0") {
                    // Hands the response data to other subscribers; this fragment does not
                    // subscribe to AmountHolder.
                    EventBus.post(AmountHolder(it.data))
                } else {
                    ToastUtils.showError(it.msg)
                }
            }
            failed { ToastUtils.showError(it.message) }
            noNetwork { DialogUtils.showNetworkErrorDialog(context) }
        }
    }


}
