/*
 * Shows the message center layout under an annotated title bar, whose back action just finishes
 * this activity.
 */
package com.meldezo.pinjaman.ui

import android.os.Bundle
import com.meldezo.pinjaman.R
import com.quant.titlebar.TitleBarActivity
import com.quant.titlebar.annotation.Title

@Title(value = R.string.message_center)
class MessageActivity:TitleBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.messageactivity)
        setOnBackClickListener { finish()}

    }
}
