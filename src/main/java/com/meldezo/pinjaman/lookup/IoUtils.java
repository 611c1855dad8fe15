/*
 * Closes any number of Closeables, skipping null entries, and discards IOException; a null array
 * does nothing.
 */
package com.meldezo.pinjaman.lookup;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
  public static void closeQuietly(Closeable... closeables) {
    if (closeables != null) {
      try {
        for (int i = 0; i < closeables.length; i++) {
          if (closeables[i] != null) {
            closeables[i].close();
          }
        }
      } catch (IOException e) {
        // no-op
      }
    }
  }
}
