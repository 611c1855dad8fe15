// A working replacement of com.cz.loglibrary's JLog, written from the app's calls: each method writes
// one message to the Android log.
package com.cz.loglibrary;

import android.util.Log;

public final class JLog {

    private static final String TAG = "JLog";

    private JLog() {
    }

    public static void a(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
