package com.meldezo.pinjaman.lookup;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.meldezo.pinjaman.R;
import com.meldezo.pinjaman.adapter.ResolveInfoAdapter;
import com.meldezo.pinjaman.widgets.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
  /**
   * Filled at class load; a null result is retried on each getPackageName call.
   */
  private static String packageName = getPackageName();

  public static void openMarket(final Context context, final boolean cancelable) {
    final Uri uri = buildMarketUri(MarketUtils.getPackageName());
    final Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(marketIntent, 0);
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The chooser adapter and the click handler both read this list, so the row position passed as
    // which indexes the same order the adapter shows.
    final List<ResolveInfo> marketApps = new ArrayList<ResolveInfo>();
    if (list != null)
      marketApps.addAll(list);

    if (list.isEmpty())
      ToastUtils.show(R.string.sorry_no_market);
    else if (1 == list.size()) {
        startMarketActivity(marketApps.get(0), context, uri);
    } else {
      builder.setTitle(R.string.choice_market).setCancelable(cancelable);
      builder.setAdapter(new ResolveInfoAdapter(context, marketApps), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              // For a forced update the chooser must not close on selection, so the showing flag
              // is changed before the click is finished.
              if (!cancelable)
                  forceDismissDialog((AlertDialog) dialog);

              startMarketActivity(marketApps.get(which), context, uri);
          }
      });
      builder.create().show();
    }
  }

  // Marks the dialog as not showing so that it stays open after a click
  private static void forceDismissDialog(AlertDialog dialog) {
      Field field = null;
      try {
          // The field is looked up only on the direct superclass of the dialog's runtime class; if
          // it is not there the exception is just printed.
          field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
          field.setAccessible(true);
          field.set(dialog, false);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  private static Uri buildMarketUri(final String packageName) {
    return Uri.parse("market://details?id=" + packageName);
  }

  /**
   * Names the chosen activity explicitly by package and class, so no system chooser appears;
   * NEW_TASK lets a non-Activity Context start it. Any exception is logged by SafeRunner instead
   * of thrown.
   */
  private static void startMarketActivity(final ResolveInfo resolveInfo, final Context context, final Uri uri) {
      SafeRunner.runSafely(new Runnable() {
          @Override
          public void run() {
              ActivityInfo activityInfo = resolveInfo.activityInfo;
              ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
              final Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.setComponent(componentName);
              intent.setData(uri);
              context.startActivity(intent);
          }
      });
  }

  public static String getPackageName() {
    if (packageName == null) {
      final Context context = AppContext.getAppContext();
      // With no application Context yet, the name is asked of ActivityThread through reflection; a
      // failure leaves packageName null for a later retry.
      if (context == null) {
        try {
            ClassLoader classLoader = MarketUtils.class.getClassLoader();
            Class<?> activityThread = classLoader.loadClass("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentPackageName");
            packageName = (String) method.invoke(null);
        } catch (Exception e) {
          SafeRunner.logError(e);
        }
      } else {
        packageName = context.getPackageName();
      }
    }
    return packageName;
  }

  public static String getVersionName() {
    // Returns an empty string when the context is missing or the package lookup fails.
    String versionName = "";
    try {
      Context context = AppContext.getAppContext();
      PackageInfo packageInfo = context.getPackageManager().
              getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (Exception e) {
      SafeRunner.logError(e);
    }
    return versionName;
  }

  public static void openSettings(Context context) {
    // A null Context does nothing, and a failure to start settings is swallowed.
    if (context != null) {
      try {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
      } catch (Exception e) {
        // Ignore
      }
    }
  }
}
