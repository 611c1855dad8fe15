// A working replacement of com.quant.titlebar's StatusBarTint, written from its caller: a coloured
// view behind a translucent status bar (API 19-20).
package com.quant.titlebar.tint;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StatusBarTint {

    private final View tintView;

    public StatusBarTint(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tintView = new View(activity);
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
