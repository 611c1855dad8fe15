// A plain stand-in for AppsFlyer (an attribution/analytics service): events are written to the Android log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, ?> eventValues) {
        // Only logs; AppsFlyer's SDK sends events to its servers.
        Log.d("AppsFlyer", eventName + " " + eventValues);
    }
}
