/*
 * Full-screen host for BankListFragment: it applies the default status bar, fills the space the
 * status bar takes and puts the fragment into the container; start launches it.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils

/**
 * Hosts the bank list; the picked bank is posted as BankHolder and this screen closes.
 */
class BankListActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the placeholder view to the status bar height so content starts below it.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        // Not added to the back stack, so Back leaves the activity directly.
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, BankListFragment()).commit()
    }

    companion object {
        fun start(context: Context) {
            // A plain startActivity call with no extras and no request code.
            context.startActivity(Intent(context, BankListActivity::class.java))
        }
    }
}
