// A working replacement of cz.developer.library's ServerConfig, written from the app's calls: the server
// URL chosen for development, read from SharedPreferences "developer", key "server_url".
package cz.developer.library.config;

import android.app.Application;
import android.content.Context;

public final class ServerConfig {

    private ServerConfig() {
    }

    /** The URL set for this app, or null. */
    public static String getServerUrl() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("developer", Context.MODE_PRIVATE).getString("server_url", null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
