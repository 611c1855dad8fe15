/*
 * Renders the lending-stage home card for one loan order. The base card calls inflateLayout to
 * build the view tree and bindState to fill it, and bindState hands the order info to
 * updateStateViews. That method picks one branch by the order's status string to set the amount,
 * image, title colours, step indicator and hint text. Only status "5" shows the next button, which
 * posts a close-order event.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.os.Bundle
import android.view.View

import com.cz.library.b.b
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.loan.CloseOrderEvent
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.ui.FeedBackActivity
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.android.synthetic.main.loan_home_card_state_lending.view.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * The layout must be inflated before bindState runs, because updateStateViews reads the synthetic
 * view references from it.
 */
class LoanStateCard(context: Context, loanItemEntity: UserOderStateInfo?) : BaseLoanCard(context, loanItemEntity) {
    /**
     * Inflates into this card itself, so the layout's views become this card's children.
     */
    override fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.loan_home_card_state_lending, this)
    }

    override fun bindState(info: UserOderStateInfo?) {
        updateStateViews(info)
    }


    /**
     * A null info, a null data or a status other than "2", "3" or "5" matches no branch and leaves
     * the card's text and images unchanged.
     */
    private fun updateStateViews(homeCardInfo: UserOderStateInfo?) {
        // Hides the button on every bind, so it stays visible only while the status is "5", even
        // when one card is rebound from "5" to another status.
        btnNext.visibility = View.GONE
        when {
            // The status is compared as a string, so the number 2 would not match here.
            homeCardInfo?.data?.status == "2" -> {
                textLoanAcount.text = AppContext.getString2(R.string.amount_unit, homeCardInfo.data!!.amount)
                lendingImage.setImageResource(R.mipmap.lending_img)
                lendingTextView.setTextColor(AppContext.getColor2(R.color.colorPrimary))
                indicateLayout.selectStartIndex = 1
                indicateLayout.selectIndicateDrawable = AppContext.getDrawable2(R.mipmap.timesuccess)
                lendLastText.text = AppContext.getString2(R.string.mloan)
                lendingTextView.text = AppContext.getString2(R.string.mloan)
                lendingTextView.setExtText(AppContext.getString2(R.string.lendingtip1))
            }
            homeCardInfo?.data?.status == "3" -> {

                // Logs "enter_refuse" with the user and channel ids every time a status "3" order
                // is bound, so rebinding the same order logs it again.
                FirebaseAnalytics.getInstance(context).logEvent("enter_refuse", Bundle().apply {
                    putString("userId", AppConfig.userId)
                    putString("channelId", ChannelInfo.channelId)
                })


                textLoanAcount.text = AppContext.getString2(R.string.amount_unit, homeCardInfo.data!!.amount)
                lendingImage.setImageResource(R.mipmap.lending_fail)
                lendingTextView.text = AppContext.getString2(R.string.lending_fail)
                lendingTextView.setTextColor(AppContext.getColor2(R.color.warning_color))
                indicateLayout.selectStartIndex = 1
                // Unlike status "2", this branch also sets the indicator's normal drawable and
                // divide colour.
                indicateLayout.indicateDrawable = AppContext.getDrawable2(R.mipmap.timefail)
                indicateLayout.indicateDivideColor = AppContext.getColor2(R.color.colorPrimary)
                indicateLayout.selectIndicateDrawable = AppContext.getDrawable2(R.mipmap.timesuccess)
                lendLastText.text = AppContext.getString2(R.string.lending_fail)
                lendingTextView.setExtText(AppContext.getString2(R.string.lendingtip2))
            }
            homeCardInfo?.data?.status == "5" -> {//mloan fail

                textLoanAcount.text = AppContext.getString2(R.string.amount_unit, homeCardInfo.data!!.amount)
                lendingImage.setImageResource(R.mipmap.lending_fail)
                lendingTextView.setExtText(AppContext.getString2(R.string.mloan_fail_des))
                lendingTextView.setTextColor(AppContext.getColor2(R.color.warning_color))
                indicateLayout.selectStartIndex = 1
                indicateLayout.indicateDrawable = AppContext.getDrawable2(R.mipmap.timefail)
                indicateLayout.indicateDivideColor = AppContext.getColor2(R.color.colorPrimary)
                indicateLayout.selectIndicateDrawable = AppContext.getDrawable2(R.mipmap.timesuccess)
                // Only this branch makes the button visible and gives it a click action.
                btnNext.visibility = View.VISIBLE
                lendingTextView.text = AppContext.getString2(R.string.mloan_fail)
                lendingTextView.paint.isFakeBoldText = false
                lendingTextView.textSize = b.a(5f).toFloat()
                // Tapping the button only posts a CloseOrderEvent to the EventBus, and whatever
                // receives that event does the closing.
                btnNext.onClick {
                    EventBus.post(CloseOrderEvent())
                }
            }
        }

        // Set outside the when, so the feedback link works for every status, including null.
        textPronlem.onClick {
            FeedBackActivity.start(context)
        }
    }

}
