package com.meldezo.pinjaman.lookup;

import java.util.regex.Pattern;

public class StringUtils {
  private static final String TAG = StringUtils.class.getSimpleName();

  /**
   * maskMiddle("12345678", 2, 2) gives "12****78". Counts whose sum exceeds the length repeat
   * characters, and either count above the length throws.
   */
  public static String maskMiddle(String string, int charKeepAtBeginning, int charKeepAtEnding) {
    StringBuilder buf = new StringBuilder(string.substring(0, charKeepAtBeginning));
    for (int i = 0; i < string.length() - charKeepAtBeginning - charKeepAtEnding; i++)
      buf.append("*");
    buf.append(string.substring(string.length() - charKeepAtEnding, string.length()));
    return buf.toString();
  }

  /**
   * Determines whether the String contains only digits.
   *
   * @param value The String to check
   * @return true if the String contains only digits
   */
  public static boolean isDigitsOnly(String value) {
    // An empty string matches, so it returns true; null throws.
    Pattern digitsPattern = Pattern.compile("[0-9]*");
    return digitsPattern.matcher(value).matches();
  }
}
