/*
 * Every caller gets the same empty result; the context argument is never read.
 */
package com.meldezo.pinjaman.lookup

import android.content.Context

/**
 * A plain stand-in for Google's advertising id service, which this build does not have: there is
 * no id, so it is always "".
 */
object AdvertisingIdProvider {
    @Suppress("UNUSED_PARAMETER")
    fun get(context: Context): String = ""
}
