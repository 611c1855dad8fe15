/*
 * Keeps app-wide settings in the private "config" SharedPreferences file. Each setting is a
 * property backed by PreferenceDelegate under a short numeric key. The Application context is
 * found by reflection when the object is first used, so callers never pass a context.
 */
package com.meldezo.pinjaman.preference

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

object AppConfig {
    /**
     * This is declared before the delegated properties because object members are initialized in
     * order.
     */
    private var defaultValue: String = ""

    val context: Context = findApplicationContext()

    private val preferences: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    var isFirstGuide: Int by PreferenceDelegate(preferences, "1", 0)
    var userId: String by PreferenceDelegate(preferences, "2", defaultValue)
    var token: String by PreferenceDelegate(preferences, "3", defaultValue)
    var apiToken: String by PreferenceDelegate(preferences, "4", defaultValue)
    var configvalue: String by PreferenceDelegate(preferences, "5", defaultValue)
    var longitude: String by PreferenceDelegate(preferences, "6", defaultValue)
    var latitude: String by PreferenceDelegate(preferences, "7", defaultValue)

    // Obtains the running Application through ActivityThread via reflection
    private fun findApplicationContext(): Context {
        val activityThreadClass = Context::class.java.classLoader.loadClass("android.app.ActivityThread")
        val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
        val application = activityThreadClass.getDeclaredMethod("getApplication").invoke(activityThread) as Application
        return application.applicationContext
    }

    /**
     * This is true only once a non-empty userId has been stored.
     */
    fun hasUserId(): Boolean {
        return !TextUtils.isEmpty(userId)
    }
}
