/*
 * Repayment-stage loan card that inflates its layout and wires two actions: the next button posts
 * a RepaymentEvent on the app event bus, and the problem text opens the feedback screen.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.loan.RepaymentEvent
import com.meldezo.pinjaman.ui.FeedBackActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

class LoanRepaymentCard(context: Context, loanItemEntity: UserOderStateInfo?) :
    BaseLoanCard(context, loanItemEntity) {

    override fun inflateLayout(context: Context) {
        inflate(context, R.layout.loan_home_card_state_repayment, this)
    }

    /**
     * Each update only re-wires the click handlers; no entity fields are shown on this card.
     */
    override fun bindState(loanItemEntity: UserOderStateInfo?) {
        setupClickListeners(loanItemEntity)
    }

    private fun setupClickListeners(loanItemEntity: UserOderStateInfo?) {
        findViewById<TextView>(R.id.btnNext).onClick {
            EventBus.post(
                RepaymentEvent()
            )
        }

        findViewById<TextView>(R.id.textPronlem).onClick {
            FeedBackActivity.start(this@LoanRepaymentCard.context)
        }
    }
}
