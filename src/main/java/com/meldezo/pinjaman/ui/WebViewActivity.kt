package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils

/**
 * Hosts WebBrowerFragment under a title layout and hands it this activity's intent extras as its
 * arguments. The start method puts the given string under the "turl" key, and the fragment
 * receives it through those extras.
 */
class WebViewActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // The spacer view is sized to the status bar height so that the content starts below the
        // status bar.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        val fragment = WebBrowerFragment()

        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_with_title, fragment)
            .commit()
    }

    companion object {

        fun start(context: Context, turl: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("turl", turl)
            context.startActivity(intent)
        }
    }
}
