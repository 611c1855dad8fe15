/*
 * Colours substrings of a TextView's text by wrapping the text in a SpannableString and adding one
 * foreground colour span for each match.
 */
package com.meldezo.pinjaman.lookup

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object LinkStyler {

    /**
     * Colours every occurrence of part in the view's current text. Spans already in the text, such
     * as those from Html.fromHtml, are kept.
     */
    fun highlight(view: TextView, color: Int, part: String) {
        // An empty part matches at every index, and the search below would never move forward.
        if (part.isEmpty()) return
        val text = SpannableString(view.text)
        var start = text.indexOf(part)
        while (start >= 0) {
            text.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching again from the end of the last match skips overlaps, so "aa" in "aaa" is
            // coloured only once.
            start = text.indexOf(part, start + part.length)
        }
        view.text = text
    }
}
