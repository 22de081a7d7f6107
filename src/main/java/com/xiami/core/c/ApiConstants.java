/*
 * Holds the API host, the passport base URL and regex patterns whose group 1 captures the numeric
 * id in song, album, artist and collection paths.
 */
package com.xiami.core.c;

import java.util.regex.Pattern;

public class ApiConstants {
    public static String host = "api.musicapp.example";
    public static String passportUrl = "https://passport.alipay.com";

    final static Pattern songPattern = Pattern.compile("/song/(\\d+)");
    final static Pattern albumPattern = Pattern.compile("/album/(\\d+)");
    final static Pattern artistPattern = Pattern.compile("/artist/(\\d+)");
    final static Pattern showCollectPattern = Pattern.compile("/song/showcollect/id/(\\d+)");
}
