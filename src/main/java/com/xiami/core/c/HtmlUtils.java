/*
 * Converts HTML markup to plain text while keeping line breaks.
 */
package com.xiami.core.c;

import android.text.Html;

public class HtmlUtils {

    public static String toPlainText(String in) {
        try {
            in = in.replaceAll("(\r\n|\n)", "<br />");
            return Html.fromHtml(in).toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // When conversion throws, such as on null input, the input is returned unconverted.
        return in;
    }
}
