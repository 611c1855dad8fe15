/*
 * Turns Base64 text into a Bitmap in memory, with no file involved.
 */
package com.meldezo.pinjaman.lookup

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object BitmapUtils {

    /**
     * Decodes a Base64 PNG or JPEG; null when the bytes are no image.
     */
    fun toBitmap(base64: String): Bitmap? {
        // Malformed Base64 throws here instead of giving null.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
