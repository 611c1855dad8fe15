/*
 * Shows a full-screen splash with the app version, then opens MainActivity after five seconds and
 * finishes. A copy launched onto an existing task ends at once, before any layout or timer is set
 * up, so only a splash at the task root schedules the jump. The pending jump lives in the handler
 * and is cleared in onDestroy, and back presses do nothing.
 */
package com.meldezo.pinjaman.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.WindowManager
import android.widget.TextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.MarketUtils
import com.meldezo.pinjaman.lookup.StatusBarUtils

class SplashActivity : FragmentActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyDefaultStatusBar(this)
        // 不是任务栈的根Activity时直接结束
        if (!isTaskRoot) {
            finish()
            return
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_container)
        // Calling finish right after startActivity keeps the splash out of the back stack once
        // MainActivity opens.
        handler.postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 5000)
        findViewById<TextView>(R.id.textVersion).text =
                AppContext.getString2(R.string.version, MarketUtils.getVersionName())
    }

    override fun onDestroy() {
        // A splash that is gone, as on rotation, opens no MainActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // 覆写 onBackPressed() 方法为空方法，可以屏蔽Back键
    }

}
