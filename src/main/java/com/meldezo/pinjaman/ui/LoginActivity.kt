/*
 * Hosts a LoginFragment below a status bar spacer, and start() launches it from any context. The
 * launching intent's extras become the fragment's arguments, so a caller's data reaches the
 * fragment unchanged.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils

class LoginActivity : FragmentActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the spacer to the status bar's height so the content below starts clear of it.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        val fragment = LoginFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment).commit()
    }
}
