/*
 * Hosts a BankInfoFragment below a status-bar spacer. start() puts orderId into the intent, and
 * onCreate hands the intent extras to the fragment as its arguments.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils

class BankInfoActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container_with_title)

        StatusBarUtils.applyDefaultStatusBar(this)
        // The spacer view is set to the status bar height, so the content is laid out below the
        // status bar.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        val fragment = BankInfoFragment()
        // Passing the extras as arguments is how the orderId from start reaches the fragment; a
        // null orderId is put in as it is.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment).commit()
    }

    companion object {
        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, BankInfoActivity::class.java).apply {
                putExtra("orderId", orderId)
            }
            context.startActivity(intent)
        }
    }
}
