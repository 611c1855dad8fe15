/*
 * Builds its screen in code, without a layout file: a vertical LinearLayout centring a title and a
 * close button.
 */
package com.meldezo.pinjaman.debug

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.meldezo.pinjaman.R

/**
 * The lock screen that the hidden developer taps lead to. This build has no developer tools behind
 * it, so it only shows its title and closes.
 */
class PrivacyLockActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val title = TextView(this)
        title.setText(R.string.privacy_lock_title)
        // A plain float here is in scaled pixels, so the title follows the user's font size.
        title.textSize = 18f
        layout.addView(title)
        val close = Button(this)
        close.setText(R.string.privacy_lock_close)
        // Finishing drops this activity, returning to the one beneath it.
        close.setOnClickListener { finish() }
        layout.addView(close)
        setContentView(layout)
    }
}
