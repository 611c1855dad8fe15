// A working replacement of com.quant.titlebar's TitleBarActivity, written from the app's calls:
// the content goes under a TitleBar whose texts come from @Title.
package com.quant.titlebar;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quant.titlebar.annotation.Title;

public class TitleBarActivity extends FragmentActivity {

    private TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        Title title = getClass().getAnnotation(Title.class);
        if (title != null) {
            if (-1 != title.value()) {
                titleBar.setTitleText(title.value());
            }
            if (-1 != title.center()) {
                titleBar.setCenterText(title.center());
            }
            if (-1 != title.drawable()) {
                titleBar.setTitleDrawable(title.drawable());
            }
        }
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        titleBar.setOnBackClickListener(listener);
    }
}
