/*
 * Start-stage loan card that lets the user pick a loan term and amount before applying. It fills
 * two selectable grids from the entity's day and amount options and preselects the server's chosen
 * values. The current choices live in two local strings captured by every listener. Grid taps
 * update those strings and post a LoanTerm on the event bus, an AmountHolder event updates the
 * shown amount, and the next button reads the strings to open login or personal info.
 */
package com.meldezo.pinjaman.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cz.library.a.e
import com.cz.library.widget.SelectGridLayout
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.loan.AmountHolder
import com.meldezo.pinjaman.loan.LoanTerm
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.ui.LoginActivity
import com.meldezo.pinjaman.ui.PersonInfoActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.jetbrains.anko.sdk25.coroutines.onClick

@SuppressLint("ViewConstructor")
class LoanStartCard(context: Context, loanItemEntity: UserOderStateInfo?) :
    BaseLoanCard(context, loanItemEntity) {

    override fun bindState(loanItemEntity: UserOderStateInfo?) {
        setupSelectGrids(loanItemEntity)
    }

    override fun inflateLayout(context: Context) {
        inflate(context, R.layout.loan_home_card_state_start, this)
    }

    /**
     * Called on every updateEntity, so it clears and rebuilds both grids and re-attaches the
     * listeners.
     */
    private fun setupSelectGrids(info: UserOderStateInfo?) {
        val layoutInflater = LayoutInflater.from(context)
        // Shared by the closures below, which read the values at click time, so grid taps that
        // change them are seen by the next button.
        var amounts = ""
        var date = ""
        findViewById<SelectGridLayout>(R.id.selectGridLayout).removeAllViews()
        findViewById<SelectGridLayout>(R.id.selectGridLayout2).removeAllViews()

        // With a null or empty userId the user goes to login first; otherwise the current amount
        // and date are passed on. The form_apply analytics event is logged in both cases.
        findViewById<TextView>(R.id.btnNext).onClick {
            if (TextUtils.isEmpty(AppConfig.userId)) {
                LoginActivity.start(this@LoanStartCard.context)
            } else {
                PersonInfoActivity.launch(this@LoanStartCard.context, amounts, date)
            }
            val bundle = Bundle();
            bundle.putString("userId", AppConfig.userId);
            bundle.putString("channelId", "12");
            FirebaseAnalytics.getInstance(this@LoanStartCard.context).logEvent("form_apply", bundle);
        }

        // Only the displayed amount text changes here; the amounts and date strings used by the
        // next button stay as they were.
        EventBus.subscribe(this@LoanStartCard,AmountHolder::class.java){holder ->
            findViewById<TextView>(R.id.realAmountText)!!.text = AppContext.getString2(
                R.string.amount_unit,
                holder.amount
            )


        }

            // With a null entity the grids stay empty and both strings stay empty.
            info?.let {
                amounts = info.data.amountTypes.select
                date = info.data.daysTypes.select
                findViewById<TextView>(R.id.realAmountText)!!.text = AppContext.getString2(
                    R.string.amount_unit,
                    info.data.amount
                )
                //周期
                for (i in 0 until info.data.daysTypes.days.size) {
                    // Inflated with no parent, so the item's root layout attributes are dropped
                    // and addView supplies default layout params.
                    val view = layoutInflater.inflate(R.layout.phone_rechage_item, null)
                    view.findViewById<TextView>(R.id.cardTextView).text = AppContext.getString2(
                        R.string.date_unit,
                        info.data.daysTypes.days[i]
                    )
                    findViewById<SelectGridLayout>(R.id.selectGridLayout2).addView(view)
                }
                var changeUserLoanDay = false
                // Selects the option equal to the server's select value; the loop does not break,
                // so a duplicate match leaves the last one selected. Example: days 7 and 14 with
                // select 14 give index 1 and date 14.
                for (i in 0 until info.data.daysTypes.days.size) {
                    if (info.data.daysTypes.select == info.data.daysTypes.days[i]) {
                        JLog.a("userLoanContent1=" + info.data.daysTypes.days[i])
                        date = info.data.daysTypes.days[i]
                        JLog.a("date==" + date)
                        changeUserLoanDay = true
                        findViewById<SelectGridLayout>(R.id.selectGridLayout2).setSingleSelectIndex(
                            i
                        )
                    }
                }

                // With no match it falls back to the first option, so at least one day option must
                // exist.
                if (!changeUserLoanDay) {
                    date = info.data.daysTypes.days[0]
                    findViewById<SelectGridLayout>(R.id.selectGridLayout2).setSingleSelectIndex(0)
                }

                //金额
                for (i in 0 until info.data.amountTypes.amounts.size) {
                    val view = layoutInflater.inflate(R.layout.phone_rechage_item, null)
                    view.findViewById<TextView>(R.id.cardTextView).text = AppContext.getString2(
                        R.string.amount_unit,
                        info.data.amountTypes.amounts[i]
                    )
                    findViewById<SelectGridLayout>(R.id.selectGridLayout).addView(view)
                }
                // Preselects the first amount; the matching loop below moves the selection when
                // select is found.
                findViewById<SelectGridLayout>(R.id.selectGridLayout).setSingleSelectIndex(0)
                var changeUserLoanAmount = false
                for (i in 0 until info.data.amountTypes.amounts.size) {
                    if (info.data.amountTypes.select == info.data.amountTypes.amounts[i]) {
                        JLog.a("userLoanContent=" + info.data.amountTypes.amounts[i])

                        amounts = info.data.amountTypes.amounts[i]

                        JLog.a("amounts==" + amounts)

                        findViewById<SelectGridLayout>(R.id.selectGridLayout).setSingleSelectIndex(
                            i
                        )
                        changeUserLoanAmount = true
                    }
                }
                // Same fallback as for days: an unmatched select picks the first amount, which
                // must exist.
                if (!changeUserLoanAmount) {
                    amounts = info.data.amountTypes.amounts[0]
                    findViewById<SelectGridLayout>(R.id.selectGridLayout).setSingleSelectIndex(0)
                }

                findViewById<SelectGridLayout>(R.id.selectGridLayout).setOnSingleSelectListener(
                    object : e {
                        override fun a(view: View, position: Int, resId: Int) {
                            // position indexes amounts directly, which works because the grid
                            // children were added in amounts order.
                            amounts = info.data.amountTypes.amounts[position]

                            JLog.a("amounts==" + amounts)
                            // Posts both values so subscribers get the full term, here with the
                            // unchanged date.
                            EventBus.post(
                                    LoanTerm(date, amounts)

                            )
                        }
                    })

                findViewById<SelectGridLayout>(R.id.selectGridLayout2).setOnSingleSelectListener(
                    object : e {
                        override fun a(view: View, position: Int, resId: Int) {
                            // Mirrors the amount grid: it updates date and posts it with the
                            // current amount.
                            date = info.data.daysTypes.days[position]

                            JLog.a("date==" + date)
                            EventBus.post(
                                    LoanTerm(date, amounts)

                            )
                        }
                    })
            }
        }

}
