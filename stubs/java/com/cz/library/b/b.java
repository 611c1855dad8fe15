// A working replacement of com.cz.library's unit helper (kept under its called name b.b): a(dp) gives pixels.
package com.cz.library.b;

import android.content.res.Resources;

public final class b {

    private b() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
