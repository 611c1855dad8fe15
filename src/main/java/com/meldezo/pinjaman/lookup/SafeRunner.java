/*
 * Runs callbacks with exceptions caught and printed rather than thrown, so callers such as
 * JsonUtils and MarketUtils get null, or no effect, on failure.
 */
package com.meldezo.pinjaman.lookup;

import android.text.TextUtils;

import rx.functions.Func0;

public class SafeRunner {
  /**
   * Returns null both when the callable is null and when it throws, indistinguishable from a real
   * null result.
   */
  public static <T> T callSafely(Func0<T> callable) {
    T value = null;

    if (callable != null) {
      try {
        value = callable.call();
      } catch (Exception e) {
        logError(e);
      }
    }

    return value;
  }

  public static void runSafely(Runnable runnable) {
    if (runnable != null) {
      try {
        runnable.run();
      } catch (Exception e) {
        logError(e);
      }
    }
  }

  public static void logError(Throwable e) {
    if (e != null)
      e.printStackTrace();
  }

  public static void logMessage(String eventName, String message) {
    if (TextUtils.isEmpty(message)) {
    }
  }
}
