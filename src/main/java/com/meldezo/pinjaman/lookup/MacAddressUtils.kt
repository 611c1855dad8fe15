/*
 * Reads the hardware address of the wlan0 interface through java.net.NetworkInterface and formats
 * it as lower-case hex joined by colons.
 */
package com.meldezo.pinjaman.lookup

import android.content.Context
import java.net.NetworkInterface

object MacAddressUtils {

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff"; "" when there is no wlan0 or
     * it has no address.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getMacAddress(context: Context): String {
        val address = NetworkInterface.getByName("wlan0")?.hardwareAddress ?: return ""
        // %02x pads each byte to two hex digits, so the byte 10 becomes "0a" and a negative byte
        // such as -1 becomes "ff".
        return address.joinToString(":") { String.format("%02x", it) }
    }
}
