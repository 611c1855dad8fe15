/*
 * Card for a disbursed loan. It rebuilds a grid of repayment methods from the order data and
 * routes the first choice to RepaymentMartActivity and the second to RepaymentBankActivity. It
 * also shows the amount and due date and toggles the overdue line by the overdue flag. It logs a
 * Firebase event per state, plus an AppsFlyer purchase event for new users.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.cz.library.widget.SelectGridLayout
import com.cz.library.widget.SuperTextView
import com.facebook.drawee.drawable.ScalingUtils
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.imageloader.ImageLoader
import com.meldezo.pinjaman.imageloader.WrapperView
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.format2
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.ui.RepaymentBankActivity
import com.meldezo.pinjaman.ui.RepaymentMartActivity
import com.google.firebase.analytics.FirebaseAnalytics

class LoanSuccessStateView(context: Context, loanItemEntity: UserOderStateInfo?) : BaseLoanCard(context, loanItemEntity) {

    override fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.loan_home_card_state_loansucess1, this)
    }

    override fun bindState(info: UserOderStateInfo?) {
        showLoanState(info)
    }

    private fun showLoanState(info: UserOderStateInfo?) {
        // Nothing is bound when info is null.
        info?.run {
            var mParams = Bundle()
            mParams.putString("userId", AppConfig.userId)
            mParams.putString("channelId", ChannelInfo.channelId)
            var inflater = LayoutInflater.from(context)
            // Cleared first so that rebinding does not append a second copy of every method.
            findViewById<SelectGridLayout>(R.id.modePayGridLayout).removeAllViews()
            // Requires repayMethod to be non-null. Each entry must have an icon, name and desc,
            // which fill the icon, main text and extra text of one inflated item.
            for (i in 0 until data?.repayMethod?.size!!) {
                var view = inflater.inflate(R.layout.modepayitem, null)
                view.findViewById<WrapperView>(R.id.iconMode).hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                ImageLoader.getInstance().loadScaled(view.findViewById<WrapperView>(R.id.iconMode), info?.data?.repayMethod!![i].icon!!, 1f)
                view.findViewById<SuperTextView>(R.id.textDes)!!.setText(info?.data?.repayMethod!![i].name!!)
                view.findViewById<SuperTextView>(R.id.textDes)!!.setExtText(info?.data?.repayMethod!![i].desc!!)
                findViewById<SelectGridLayout>(R.id.modePayGridLayout).addView(view)
            }
            // selectIndex is the position in the grid, so it follows repayMethod order; indices
            // past 1 do nothing.
            findViewById<SelectGridLayout>(R.id.modePayGridLayout).setOnSingleSelectListener { _, selectIndex, _ ->
                if (selectIndex == 0) {
                    RepaymentMartActivity.start(context)
                } else if (selectIndex == 1) {
                    RepaymentBankActivity.start(context)
                }
            }
            findViewById<TextView>(R.id.textAmount)!!.setText(AppContext.getString2(R.string.amount_unit, info?.data?.amount))
            // deadLine is converted with toLong before format2 formats it for the due-date string.
            findViewById<TextView>(R.id.textDate)!!.text = AppContext.getString2(R.string.repaydatte, data?.deadLine!!.toLong().format2())
            // overdue is a "0"/"1" string flag; any other value leaves the overdue line's
            // visibility and the state events untouched.
            if (data?.overdue == "0") {
                findViewById<TextView>(R.id.textOverdue).visibility = View.GONE
                FirebaseAnalytics.getInstance(context).logEvent("enter_loansuccess", mParams)
            } else if (data?.overdue == "1") {
                FirebaseAnalytics.getInstance(context).logEvent("enter_overdue", mParams)
                findViewById<TextView>(R.id.textOverdue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textOverdue)!!.text = AppContext.getString2(R.string.overdue, data?.overdueDays!!)
            }
            // af_purchase fires on every bind for a new user, not once per order, because nothing
            // here records that it was already sent.
            if (info?.data?.newUser == "1") {
                var eventValue = HashMap<String, Any>()
                eventValue["af_content_type"] = "loanSuccess"
                eventValue["af_content_id"] = AppConfig.userId
                AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue)
            }
        }
    }

}
