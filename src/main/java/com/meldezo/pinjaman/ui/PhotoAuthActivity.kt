/*
 * Hosts PhotoAuthFragment in a titled container screen that is started through launch with an
 * order id. The id travels as the "orderId" extra, and onCreate gives the fragment the intent
 * extras as its arguments.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.lookup.StatusBarUtils
import org.jetbrains.anko.find

class PhotoAuthActivity : FragmentActivity() {

    companion object {
        fun launch(context: Context, orderId: String) {
            val intent = Intent(context, PhotoAuthActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the spacer to the status bar height so content starts below it.
        find<View>(R.id.statusBarView).layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        val fragment = PhotoAuthFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.container_with_title, fragment).commit()
    }
}
