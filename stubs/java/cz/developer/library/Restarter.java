// A working replacement of cz.developer.library's Restarter, written from the app's call: relaunches
// the app from its launch intent in a fresh task.
package cz.developer.library;

import android.app.Activity;
import android.content.Intent;

public final class Restarter {

    private Restarter() {
    }

    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
