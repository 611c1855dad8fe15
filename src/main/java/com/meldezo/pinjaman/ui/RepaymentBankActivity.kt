/*
 * Opens RepaymentBankFragment in the shared titled container layout, with a status-bar spacer
 * sized the same way as in RegistActivity.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils

class RepaymentBankActivity : FragmentActivity() {

    companion object {
        fun start(context: Context) {
            // start() adds no extras, so a fragment launched this way receives null arguments.
            context.startActivity(Intent(context, RepaymentBankActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        val fragment = RepaymentBankFragment()
        fragment.arguments = intent.extras
        // Each onCreate, including after recreation, replaces whatever fragment the container held
        // with a new one.
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment).commit()
    }
}
