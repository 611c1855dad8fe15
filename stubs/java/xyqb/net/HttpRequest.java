// A working replacement of xyqb.net's HttpRequest.isDebug, written from the app's calls: true only when
// the running app is debuggable.
package xyqb.net;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public final class HttpRequest {

    private HttpRequest() {
    }

    public static boolean isDebug() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
