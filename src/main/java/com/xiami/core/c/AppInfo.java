/*
 * Process-wide user-agent text: a mutable static that starts at a fixed default.
 */
package com.xiami.core.c;

public final class AppInfo {
    public static String userAgent = "musicapp mobile";
}
