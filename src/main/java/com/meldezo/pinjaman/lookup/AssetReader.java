/*
 * Reads a text file from the app's assets into one String, joining its lines with the line breaks
 * dropped. Any failure while opening or reading gives an empty string, and the reader is closed in
 * every case.
 */
package com.meldezo.pinjaman.lookup;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {
  public static String readAsset(Resources resources, String filename) {
    BufferedReader reader = null;
    StringBuilder builder = new StringBuilder();
    try {
      String line;
      reader = new BufferedReader(new InputStreamReader(resources.getAssets().open(filename)));
      while ((line = reader.readLine()) != null)
        builder.append(line);
    } catch (Exception e) {
      builder = new StringBuilder();
    } finally {
      IoUtils.closeQuietly(reader);
    }

    return builder.toString();
  }
}
