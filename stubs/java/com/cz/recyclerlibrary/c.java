// A working replacement of com.cz.recyclerlibrary's click helper (kept under its called name c):
// a(view, listener) reports item clicks of a PullToRefreshRecyclerView.
package com.cz.recyclerlibrary;

public final class c {

    private c() {
    }

    public static void a(PullToRefreshRecyclerView view, PullToRefreshRecyclerView.OnItemClickListener listener) {
        view.itemClickListener = listener;
    }
}
