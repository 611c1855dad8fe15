/*
 * Three separate helpers: logging a Firebase Analytics event with no parameters through the
 * application context, checking a string against Android's email pattern, and running a countdown
 * on a TextView.
 */
package com.meldezo.pinjaman.lookup

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.meldezo.pinjaman.R

object EventTracker {

    /**
     * Logs a funnel event by name, with no parameters.
     */
    fun track(name: String) {
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent(name, Bundle())
    }

    fun isEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /**
     * Disables the view and shows the seconds left in countingColor; at the end the view gets its
     * text back, normalColor, and is enabled again.
     */
    fun startCountDown(view: TextView, millis: Int, countingColor: Int, normalColor: Int) {
        // Kept so onFinish can restore this text after the ticks overwrite it.
        val text = view.text
        view.isEnabled = false
        view.setTextColor(countingColor)
        object : CountDownTimer(millis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: with 59,400 ms left it shows 60, and with 400 ms
                // left it shows 1.
                view.text = view.context.getString(R.string.count_down_seconds, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                view.text = text
                view.setTextColor(normalColor)
                view.isEnabled = true
            }
        }.start()
    }
}
