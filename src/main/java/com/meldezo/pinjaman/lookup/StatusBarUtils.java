/*
 * Colors the status bar with a base color whose alpha is scaled by a factor. On Lollipop and later
 * the window draws the bar itself in the blended color and lays content out behind it. On KitKat
 * the bar is made translucent and a colored View of status-bar height is added to the decor view
 * instead. The static color and alpha fields hold the values that applyDefaultStatusBar uses.
 */
package com.meldezo.pinjaman.lookup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Class for manipulating status bar coloring
 **/
public class StatusBarUtils {
  /**
   * Left at 0 and 0.0, these blend to fully transparent black unless set before
   * applyDefaultStatusBar.
   */
  public static int statusBarColor = 0;
  public static float statusBarAlpha = 0.0f;

  /**
   * Set default status bar settings defined in the project
   **/
  public static void applyDefaultStatusBar(Activity activity) {
    applyStatusBar(activity, statusBarColor, statusBarAlpha);
  }

  public static void applyStatusBar(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
    applyWindowStatusBar(activity.getWindow(), color, alpha);
  }

  public static void applyWindowStatusBar(Window window, int color,  @FloatRange(from = 0.0, to = 1.0) float alpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(blendAlpha(color, alpha));
      // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar, so layouts
      // must leave room for it; ORing keeps the flags already set.
      int systemUiVisibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Translucent status lets content draw under the bar, which the added view then tints.
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      applyStatusBarView((ViewGroup) window.getDecorView(), color, alpha);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      int systemUiVisibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
  }

  public static void applyStatusBarView(ViewGroup parent, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int blendColor = blendAlpha(color, alpha);
      // android.R.id.custom marks the tint view, so repeated calls reuse it instead of stacking
      // new views.
      View statusBarView = parent.findViewById(android.R.id.custom);
      // A fully transparent blend creates no view, but an existing view is still updated, even to
      // transparent.
      if (statusBarView == null && blendColor != 0) {
        statusBarView = new View(parent.getContext());
        statusBarView.setId(android.R.id.custom);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(parent.getContext()));
        parent.addView(statusBarView, params);
      }
      if (statusBarView != null) {
        statusBarView.setBackgroundColor(blendColor);
      }
    }
  }

  public static int blendAlpha(int baseColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
    // A color with no alpha bits, such as 0x336699, counts as opaque (255); at 0.5 that gives 127,
    // so 0x7F336699. 0x80336699 at 0.5 gives 64, so 0x40336699.
    int alphaValue = (baseColor & 0xFF000000) == 0 ? 255 : baseColor >>> 24;
    int resultAlpha = (int) (alphaValue * alpha);
    return resultAlpha << 24 | (baseColor & 0xFFFFFF);
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the resource is absent, and then the height falls back to 24 dp
    // at the system display density.
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    } else {
      result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
              Resources.getSystem().getDisplayMetrics());
    }
    return result;
  }

  public static int getNavigationBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    // No fallback here: 0 is returned when the platform has no navigation_bar_height dimension.
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
