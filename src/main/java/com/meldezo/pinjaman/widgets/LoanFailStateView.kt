/*
 * Card shown for a refused loan order. Binding logs an enter_refuse analytics event, then fills a
 * pull-to-refresh list with a header holding the refusal text and one row per alternative loan
 * shop. A background task fetches the advertising ID into a holder that the row click handler
 * shares. That handler logs a per-shop event and opens the shop's link with device identifiers
 * substituted into its placeholders.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cz.recyclerlibrary.PullToRefreshRecyclerView
import com.cz.recyclerlibrary.c
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.adapter.LoanItemAdapter
import com.meldezo.pinjaman.entitys.UserOderStateInfo
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.preference.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import java.util.concurrent.Executors

class LoanFailStateView(context: Context, loanItemEntity: UserOderStateInfo?) : BaseLoanCard(context, loanItemEntity) {

    override fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.loan_home_card_state_fail, this)
    }

    override fun bindState(info: UserOderStateInfo?) {
        var mParams = Bundle()
        mParams.putString("userId", AppConfig.userId)
        mParams.putString("channelId", ChannelInfo.channelId)
        FirebaseAnalytics.getInstance(context).logEvent("enter_refuse", mParams)
        setupRecycler(info)
    }

    private fun setupRecycler(info: UserOderStateInfo?) {
        var recyclerView = findViewById<PullToRefreshRecyclerView>(R.id.ProRecyclerView)
        // The header, layout manager and adapter are set only on the first bind, so rebinding adds
        // no second header and keeps the shop list from the first bind.
        if (recyclerView!!.adapter == null) {
            recyclerView!!.addHeaderView(createHeaderView(info))
            recyclerView!!.layoutManager = LinearLayoutManager(context)
            recyclerView!!.adapter = LoanItemAdapter(context, info?.data?.loanShop)
        }
        // Starts as an empty string, so substitution never receives null when a row is tapped
        // before the lookup finishes; the placeholder is then simply removed.
        var advertisingId = Ref.ObjectRef<String>()
        advertisingId.element = ""
        // Shutdown right after submitting still lets the queued task run to completion.
        Executors.newSingleThreadExecutor().apply { execute(AdIdFetcher(advertisingId)) }.shutdown()
        c.a(findViewById<PullToRefreshRecyclerView>(R.id.ProRecyclerView)) { _, _, position ->
            var mParams = Bundle()
            mParams.putString("userId", AppConfig.userId)
            mParams.putString("channelId", ChannelInfo.channelId)
            // the shop name without whitespace, dashes and underscores is used as the event name
            if (info?.data?.loanShop?.get(position)?.name != null) {
                // Whitespace, dashes and underscores are stripped, so a name like "Shop A-1_x"
                // becomes the event name "ShopA1x".
                var eventName = (info?.data?.loanShop!![position].name!!).replace(Regex("\\s*"), "").replace("-", "").replace("_", "").trim()
                FirebaseAnalytics.getInstance(context).logEvent(eventName, mParams)
            }
            // fill in the placeholders of the shop's link template
            var url = info?.data?.loanShop?.get(position)?.link
                    ?.replace("{idfa}", "")
                    ?.replace("{clickid}", AppConfig.userId)
                    ?.replace("{android_id}", DeviceInfo.getAndroidId())
                    ?.replace("{imei}", DeviceInfo.getImei())
                    ?.replace("{advertising_id}", advertisingId.element)
            // Opens the link in whichever app handles ACTION_VIEW for it, usually a browser.
            var intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }

    private fun createHeaderView(info: UserOderStateInfo?): View {
        // Inflated against the list for layout params but not attached, since addHeaderView does
        // the attaching.
        var headerView = LayoutInflater.from(context).inflate(R.layout.state_fail_header, findViewById<PullToRefreshRecyclerView>(R.id.ProRecyclerView), false)
        headerView.findViewById<TextView>(R.id.failText).text = info?.data?.desc
        return headerView
    }

}
