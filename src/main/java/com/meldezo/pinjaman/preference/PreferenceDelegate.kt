/*
 * Backs a property with one SharedPreferences key. Reads pick the typed getter from the default's
 * runtime type, and writes pick the putter from the new value's type.
 */
package com.meldezo.pinjaman.preference

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(
    private val sharedPrefs: SharedPreferences,
    private val name : String,
    private val defaultValue : T) {

    /**
     * thisRef and property are ignored, so delegates built with the same name share one stored
     * entry.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(name: String, default: T): T = with(sharedPrefs) {
        // For example, an Int default of 0 calls getInt(name, 0), which returns 0 when the key is
        // absent.
        val res : Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, default as String)
        }
        res as T
    }

    /**
     * Each write uses its own editor and apply(), so reads see the value at once. Types not listed
     * are stored with toString.
     */
    private fun writeValue(name: String, value: T) = with(sharedPrefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, value.toString())
        }.apply()
    }
}
