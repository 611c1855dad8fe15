/*
 * Converts between JSON and objects with one shared Gson instance, and flattens a JSON object's
 * top-level members into a String map. Parse failures never throw: fromJson returns null through
 * SafeRunner and parseToMap returns its map anyway.
 */
package com.meldezo.pinjaman.lookup;

import android.text.TextUtils;

import com.cz.loglibrary.JLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Func0;

public class JsonUtils {
  private static final Gson gson = new Gson();

  public static <T> T fromJson(final String text, final Class<T> type) {
    // Logs the raw input before parsing, so every text passed here appears in the log.
    JLog.a("text=" + text);
    return SafeRunner.callSafely(new Func0<T>() {
        @Override
        public T call() {
            return gson.fromJson(text, type);
        }
    });
  }

  public static String toJson(Object src) {
    return gson.toJson(src);
  }

  public static Map<String, String> parseToMap(String json) {
    Map<String, String> map = new HashMap<String, String>();
    if (!TextUtils.isEmpty(json)) {
      try {
          JSONObject object = new JSONObject(json);
          Iterator it = object.keys();
          while (it.hasNext()) {
              String key = (String) it.next();
              Object value = object.opt(key);
              // JSON null becomes Java null and is skipped below, as are empty values, so only
              // keys with non-empty text are kept: {"a":"1","b":"","c":null,"d":{"x":2}} gives a=1
              // and d={"x":2}.
              if (JSONObject.NULL.equals(value))
                  value = null;
              if (value != null && !TextUtils.isEmpty(value.toString()))
                  map.put(key, value.toString());
          }
      } catch (Exception e) {
        SafeRunner.logMessage("ResponseParamsError",
                "Exception:" + e.getMessage() + " Value:" + json);
      }
    }
    return map;
  }
}
