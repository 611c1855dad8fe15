/*
 * Finds the process's application Context without being handed one, by calling the hidden
 * ActivityThread.currentApplication through reflection, and caches it in a static field. The other
 * helpers all use that Context for strings, colors, drawables, string arrays and dp-to-pixel
 * conversion.
 */
package com.meldezo.pinjaman.lookup;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;

import java.lang.reflect.Method;

public class AppContext {
  /**
   * Filled at class load; if no Application exists yet this stays null, and getAppContext tries
   * again on the next call.
   */
  private static Context appContext = getAppContext();
  private static Resources resources;

  public static Context getAppContext() {
    if (appContext == null) {
      try {
        final Class<?> activityThread = Class.forName("android.app.ActivityThread");
        final Method currentApplication = activityThread.getMethod("currentApplication");
        final Application application = (Application)currentApplication.invoke(null, (Object[])null);
        appContext = application.getApplicationContext();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return appContext;
  }

  public static Resources getResources2() {
    if (resources == null) {
      // Cached once and used by dpToPx, while the drawable, color and string-array helpers fetch
      // Resources on each call.
      resources = getAppContext().getResources();
    }
    return resources;
  }

  public static Drawable getDrawable2(@DrawableRes int idRes) {
    return getAppContext().getResources().getDrawable(idRes);
  }

  public static String getString2(int idRes, Object... args) {
    return getAppContext().getString(idRes, args);
  }

  public static int getColor2(int idRes) {
    return getAppContext().getResources().getColor(idRes);
  }

  public static String[] getStringArray2(int idRes) {
    return getAppContext().getResources().getStringArray(idRes);
  }

  /**
   * Scales by display density and truncates toward zero: 10.7 dp at density 1.5 gives 16.05,
   * returned as 16.
   */
  public static int dpToPx(float dp) {
    return (int)TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    AppContext.getResources2().getDisplayMetrics());
  }
}
