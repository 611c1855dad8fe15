/*
 * Reads device and build facts through a context fetched again from AppContext on every access, so
 * the object holds no Context of its own. The getters turn a missing permission, a null answer
 * from the system or the unknown-SSID placeholder into an empty string rather than null.
 */
package com.meldezo.pinjaman.lookup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Facts about the device and build, read from the application context. Every value is non-null;
 * what cannot be read is "".
 */
object DeviceInfo {

    /**
     * Computed on each access, not stored.
     */
    private val context: Context
        get() = AppContext.getAppContext()

    /**
     * Needs READ_PHONE_STATE; without it, or when the system gives none, "".
     */
    @Suppress("DEPRECATION")
    fun getImei(): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.deviceId ?: ""
    }

    fun getMobileType(): String = Build.MODEL

    fun getAndroidVersion(): String = Build.VERSION.RELEASE

    /**
     * The connected Wi-Fi network's SSID without its quotes; "" when no network is connected.
     */
    @Suppress("DEPRECATION")
    fun networkName(): String {
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = manager.connectionInfo?.ssid
        // WifiManager reports this placeholder rather than null when the SSID is not available to
        // the app, so both cases mean there is no name.
        if (ssid == null || ssid == "<unknown ssid>") {
            return ""
        }
        // Example: the SSID "\"HomeNet\"" becomes "HomeNet"; an SSID without quotes is returned
        // unchanged.
        return ssid.removeSurrounding("\"")
    }

    /**
     * Sent as the deviceId request header: the Android id.
     */
    fun getDeviceId(): String = getAndroidId()

    fun getLanguage(): String = Locale.getDefault().language

    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
