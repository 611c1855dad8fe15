/*
 * Hosts a FeedBackFragment under a title-bar container and passes the launching intent's extras on
 * as the fragment's arguments, so callers pass data through the Intent built by start, which
 * launches it from any Context.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.quant.titlebar.annotation.Title
import android.support.v4.app.FragmentActivity

@Title(R.string.about_us)
class FeedBackActivity : FragmentActivity() {
    companion object {
        fun start(context: Context){
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the placeholder view to the real status bar height so that content starts below
        // it.
        findViewById<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        val frag = FeedBackFragment()
        frag.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, frag).commit()
    }
}
