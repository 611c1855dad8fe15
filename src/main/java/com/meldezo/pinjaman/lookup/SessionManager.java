/*
 * Handles what follows login and logout. handleLogin stores the token and user id in AppConfig and
 * posts a LoginEvent. It then runs the actions PendingActions queued while logged out, or returns
 * to MainActivity. logout removes two preference keys, clears WebView cookies and opens
 * LoginActivity in a new task. The static context fields are resolved at class load, so the
 * application must exist before this class is first used.
 */
package com.meldezo.pinjaman.lookup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meldezo.pinjaman.action.PendingActions;
import com.meldezo.pinjaman.entitys.LogEntity;
import com.meldezo.pinjaman.event.EventBus;
import com.meldezo.pinjaman.loan.LoginEvent;
import com.meldezo.pinjaman.preference.AppConfig;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class SessionManager {
  private static final Context appContext = AppContext.getAppContext();
  private static final File cacheDir = appContext.getCacheDir();

  private static Context cachedContext = getCachedContext();

  public static void handleLogin(Context context, Activity activity, LogEntity entity) {
    AppConfig.INSTANCE.setApiToken(entity.getData().getToken());
    AppConfig.INSTANCE.setUserId(entity.getData().getPhoneNo());
    EventBus.INSTANCE.post(new LoginEvent());

    // Check if any actions requiring login are pending
    List<PendingActions.PendingAction> pendingActions = PendingActions.INSTANCE.takePendingActions(1);
    // With nothing pending, an open MainActivity is shown again by closing everything above it;
    // otherwise MainActivity is started and the current activity finished.
    if (pendingActions == null || pendingActions.isEmpty()) {
      if (ActivityStack.INSTANCE.isActivityOpen(MainActivity.class))
        ActivityStack.INSTANCE.finishActivitiesAbove(MainActivity.class);
      else {
        activity.startActivity(new Intent(activity, MainActivity.class));
        if (activity != null && !activity.isFinishing()) {
          activity.finish();
        }
      }
    }
    else {
      for (PendingActions.PendingAction thisAction : pendingActions) {
        // Every action taken with argument 1 is cast to LoginRequiredAction, so only that type may
        // be queued there. Each runs its logged-in hook, its action, then its logged-out hook, in
        // list order.
        PendingActions.LoginRequiredAction loginAction = (PendingActions.LoginRequiredAction)thisAction;
        loginAction.invokeLoggedIn();
        loginAction.getAction().invoke();
        loginAction.invokeLoggedOut();
      }
    }
  }

  public static void logout() {
    // Keys are stored as the string form of the int, so these remove "2" and "4" from the "config"
    // preferences.
    clearPreference(2);
    clearPreference(4);

    // Clear out cookie from webview
    CookieSyncManager.createInstance(AppContext.getAppContext());
    CookieManager instance = CookieManager.getInstance();
    instance.removeAllCookie();
    CookieSyncManager.getInstance().sync();
    
    // NEW_TASK is needed because this starts an activity from the application Context, not from an
    // Activity.
    appContext.startActivity(new Intent(appContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private static SharedPreferences.Editor getPreferencesEditor() {
    return getPreferences().edit();
  }

  private static SharedPreferences getPreferences() {
    return getCachedContext().getSharedPreferences("config",
            Activity.MODE_PRIVATE);
  }

  public static void clearPreference(int key) {
    SharedPreferences.Editor editor = getPreferencesEditor();
    editor.remove(String.valueOf(key));
    // commit writes synchronously and returns only after the change is saved.
    editor.commit();
  }

  /**
   * Gets the Application through ActivityThread.currentActivityThread and getApplication by
   * reflection; on failure the exception is printed and the field stays null for another attempt.
   */
  public static Context getCachedContext() {
    if (cachedContext == null) {
      try {
        Class<?> activityThread =
                com.cz.library.b.b.class.getClassLoader().loadClass("android.app.ActivityThread");
        Method method = activityThread.getDeclaredMethod("currentActivityThread");
        Object currentActivityThread = method.invoke(null);
        Method getApplication = activityThread.getDeclaredMethod("getApplication");
        Application application = (Application) getApplication.invoke(currentActivityThread);
        cachedContext = application.getApplicationContext();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return cachedContext;
  }
}
