// A plain stand-in for Firebase (an analytics/push service that cannot be had here): no Firebase app is
// ever configured.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
