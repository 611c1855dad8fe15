/*
 * Hosts PersonInfoFragment in a titled container screen. launch puts the amount and date strings
 * into the intent under "amounts" and "date", and onCreate passes the unchanged extras bundle to
 * the fragment as its arguments. The fragment therefore receives both values under those exact
 * keys.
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

class PersonInfoActivity : FragmentActivity() {

    companion object {
        fun launch(context: Context, amounts: String, date: String) {
            val intent = Intent(context, PersonInfoActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("amounts", amounts)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_title)
        StatusBarUtils.applyDefaultStatusBar(this)
        // Sizes the status bar spacer to the real status bar height after the layout exists.
        find<View>(R.id.statusBarView).layoutParams.height =
                StatusBarUtils.getStatusBarHeight(this)
        val fragment = PersonInfoFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container_with_title, fragment)
                .commit()
    }
}
