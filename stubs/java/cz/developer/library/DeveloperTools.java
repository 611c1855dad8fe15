// A plain stand-in for cz.developer.library's developer tools, which are not part of this app: opening
// them only says so.
package cz.developer.library;

import android.app.Activity;
import android.widget.Toast;

public final class DeveloperTools {

    private DeveloperTools() {
    }

    public static final class Launcher {

        private Launcher() {
        }

        public static void open(Activity activity) {
            Toast.makeText(activity, "Developer tools are not included in this build", Toast.LENGTH_SHORT).show();
        }
    }
}
