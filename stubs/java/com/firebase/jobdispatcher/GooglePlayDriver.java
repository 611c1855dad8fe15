// A plain stand-in for Firebase JobDispatcher's Google Play driver (a service that cannot be had here):
// it only carries the context jobs are started from.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
