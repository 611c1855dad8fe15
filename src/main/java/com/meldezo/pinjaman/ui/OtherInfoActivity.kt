/*
 * Hosts OtherInfoFragment in a titled container screen that is opened through launch with an order
 * id. launch stores the id under the "orderId" extra, and onCreate hands the whole extras bundle
 * to the fragment as its arguments, so the fragment reads the id under that same key.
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

class OtherInfoActivity : FragmentActivity() {

    companion object {
        fun launch(context: Context, orderId: String) {
            val intent = Intent(context, OtherInfoActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the spacer view to the status bar height; setContentView must run first so find
        // can locate it.
        find<View>(R.id.statusBarView).layoutParams.height =
                StatusBarUtils.getStatusBarHeight(this)
        val fragment = OtherInfoFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment)
                .commit()
    }
}
