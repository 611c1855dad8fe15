/*
 * Hosts RegistFragment below a spacer the height of the status bar and logs an enter_register
 * analytics event before adding the fragment.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.google.firebase.analytics.FirebaseAnalytics

class RegistActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sets the placeholder view to the status bar height so the content starts below it.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        // Logs "enter_register" to Firebase Analytics with userId and a fixed channelId "12",
        // both as strings.
        val bundle = Bundle()
        bundle.putString("userId" ,AppConfig.userId)
        bundle.putString("channelId" ,"12")
        FirebaseAnalytics.getInstance(this@RegistActivity).logEvent("enter_register", bundle)
        val fragment = RegistFragment()
        // Passes the launch extras through, so the "type" set in start() reaches RegistFragment as
        // its arguments.
        fragment.arguments = intent.extras
        // savedInstanceState is not checked, so each onCreate, including after recreation,
        // replaces the fragment with a new instance.
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment).commit()
    }

    companion object {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, RegistActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
