/*
 * Runnable that looks up the advertising ID on whatever thread runs it and stores the result in a
 * Ref holder shared with the caller.
 */
package com.meldezo.pinjaman.widgets

import android.util.Log
import com.meldezo.pinjaman.lookup.AdvertisingIdProvider
import com.meldezo.pinjaman.preference.AppConfig
import kotlin.jvm.internal.Ref

class AdIdFetcher internal constructor(private val adid: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        try {
            adid.element = AdvertisingIdProvider.get(AppConfig.context)
            Log.e("MainActivity", "adid:  " + adid.element)
        } catch (e: Exception) {
            // On failure the holder keeps its previous value.
            e.printStackTrace()
        }
    }
}
