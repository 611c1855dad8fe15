// A working replacement of com.cz.library's single-select listener (kept under its called name a.e):
// a(view, position, lastPosition) when SelectGridLayout selects a child.
package com.cz.library.a;

import android.view.View;

public interface e {
    void a(View view, int position, int lastPosition);
}
