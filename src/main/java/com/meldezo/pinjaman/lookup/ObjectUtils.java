/*
 * Null-safe equality: two nulls are equal, and a null never equals a non-null.
 */
package com.meldezo.pinjaman.lookup;

public final class ObjectUtils {
  public static boolean equal(Object object1, Object object2) {
    return object1 == null ? object2 == null : object1.equals(object2);
  }
}
