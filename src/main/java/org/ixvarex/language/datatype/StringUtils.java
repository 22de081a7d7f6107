/*
 * Converts HTML text to plain text and tests strings for being null or whitespace-only.
 */
package org.ixvarex.language.datatype;

import android.text.Html;
import android.text.Spanned;

/**
 * Provides various String Utilities not included in standard Java String
 * provisions.
 */
public class StringUtils {

  public static String EMPTY = "";

  public static String toPlainText(String text) {
    String plainText = text;
    try {

      if (!isBlank(text)) {
      }

      // On any exception the input comes back unchanged.
      Spanned spanned = Html.fromHtml(text);

      if (spanned != null) {
        plainText = spanned.toString();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return plainText;
  }

  public static boolean isBlank(String text) {
    // trim strips characters up to space, so tab-only text counts as blank.
    if (text == null || text.trim().length() == 0) {
      return true;
    }
    return false;
  }
}
