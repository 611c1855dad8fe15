/*
 * Base fragment that wraps a subclass's content in a title-bar layout. The final onCreateView
 * inflates title_layout and sets up the TitleBar from the class's @Title annotation and the theme.
 * It then gets the subclass's view from the abstract four-argument onCreateView and places it
 * below the bar unless overflow was requested. The public helpers forward to titleBar, so they
 * work only after onCreateView has run.
 */
package com.meldezo.pinjaman.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meldezo.pinjaman.R;
import com.quant.titlebar.TitleBar;
import com.quant.titlebar.annotation.Title;
import com.quant.titlebar.strategy.TitleBarStrategy;
import com.quant.titlebar.tint.StatusBarTint;

/**
 * Fragment添加标题
 */
public abstract class TitleBarFragment extends Fragment {

    /**
     * Null until onCreateView sets it; every forwarding method dereferences it.
     */
    protected TitleBar titleBar;
    /**
     * Read only in onCreateView, so setToolBarOverFlow must be called before the view is created.
     */
    private boolean overFlow;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.title_layout, container, false);
        titleBar = (TitleBar) layout.findViewById(R.id.titleBar);
        initTitleBar(titleBar);

        // The subclass gets the title layout as container but must not attach its view, since it
        // is added here and a view that already has a parent cannot be added again.
        View view = onCreateView(getContext(), inflater, layout, savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!overFlow) {
            params.addRule(RelativeLayout.BELOW, R.id.titleBar);
        }
        layout.addView(view, params);
        // Raised so that the bar still draws on top when content overflows beneath it.
        titleBar.bringToFront();
        return layout;
    }


    protected void initTitleBar(TitleBar titleBar) {
        Title annotation = this.getClass().getAnnotation(Title.class);
        int bar = getSystemBarColor();
        if (annotation != null) {
            if (-1 != annotation.value()) {
                titleBar.setTitleText(annotation.value());
            }
            if (-1 != annotation.center()) {
                titleBar.setCenterText(annotation.center());
            }
            if (-1 != annotation.drawable()) {
                titleBar.setTitleDrawable(annotation.drawable());
            }
            if (-1 != annotation.statusBar()) {
                bar = annotation.statusBar();
            }

        }
        titleBar.setBackgroundColor(getAttrBackgroundColor());
        if (titleBar.isSystemBarTintEnabled()) {
            initSystemBarTint(bar);
        }
    }

    /**
     * Reads titleBarBackgroundColor from the context theme; when it is missing, -1 comes back,
     * which as an ARGB int is opaque white.
     */
    private int getAttrBackgroundColor() {
        int[] attr = new int[]{R.attr.titleBarBackgroundColor};
        TypedArray ta = getContext().obtainStyledAttributes(attr);
        int color = ta.getColor(0, -1);
        ta.recycle();
        return color;
    }

    /**
     * Subclasses build their content here; context is getContext() and container is the title
     * layout.
     */
    public abstract View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * 当使用不透明背景的Drawable或者Parent会挡住ToolBar
     *
     * @param overFlow 是否要覆盖ToolBar
     */
    public void setToolBarOverFlow(boolean overFlow) {
        this.overFlow = overFlow;
    }

    public void addMenuItem(View view, int index) {
        titleBar.addMenuItem(view, null);
    }


    public void addTextMenuItem(@StringRes int titleId) {
        titleBar.addTextMenuItem(titleId);
    }


    public void addTextMenuItem(@StringRes int textId, View view) {
        titleBar.addTextMenuItem(textId, view);
    }


    public TitleBar getTitleBar() {
        return titleBar;
    }


    /**
     * Throws instead of returning null whenever getView() has no view, as before onCreateView or
     * after the view is destroyed.
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }


    public void addImageMenuItem(@DrawableRes int iconId) {
        titleBar.addImageMenuItem(iconId);
    }


    public void addImageMenuItem(@DrawableRes int iconId, View view) {
        titleBar.addImageMenuItem(iconId, view);
    }


    public void setTitleText(@StringRes int titleId) {
        titleBar.setTitleText(titleId);
    }


    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }


    public void setCenterText(@StringRes int titleId) {
        titleBar.setCenterText(titleId);
    }


    public void setCenterText(String title) {
        titleBar.setCenterText(title);
    }


    public void setOnBackClickListener(View.OnClickListener listener) {
        titleBar.setOnBackClickListener(listener);
    }


    public void setOnMenuItemClickListener(TitleBar.OnMenuItemClickListener listener) {
        titleBar.setOnMenuItemClickListener(listener);
    }


    public void showIndeterminate(boolean isShow) {
        titleBar.showIndeterminate(isShow);
    }


    public void setTitleBarStrategy(TitleBarStrategy strategy) {
        titleBar.setStrategy(strategy);
    }


    /**
     * Lollipop and later drop translucency and color the status bar directly, KitKat makes it
     * translucent and hands the color to a StatusBarTint, and older versions stay unchanged.
     */
    protected void initSystemBarTint(int color) {
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarTint tintManager = new StatusBarTint(getActivity());
            tintManager.setTintEnabled(true);
            tintManager.setTintColor(color);
        }
    }


    /**
     * resolveAttribute follows references to the final value; if the theme lacks systemBarColor,
     * data keeps its default of 0.
     */
    public int getSystemBarColor() {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.systemBarColor, typedValue, true);
        return typedValue.data;
    }
}
