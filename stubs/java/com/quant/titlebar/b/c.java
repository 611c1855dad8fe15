// A working replacement of com.quant.titlebar's home-tab strategy (kept under its called name b.c):
// a home tab has nowhere to go back to, so its bar shows no back icon.
package com.quant.titlebar.b;

import android.view.View;

import com.quant.titlebar.TitleBar;
import com.quant.titlebar.strategy.TitleBarStrategy;

public class c implements TitleBarStrategy {

    private final TitleBar titleBar;

    public c(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void apply() {
        titleBar.getTitleImageView().setVisibility(View.GONE);
    }
}
