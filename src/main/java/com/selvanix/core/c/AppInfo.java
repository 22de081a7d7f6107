package com.selvanix.core.c;

public final class AppInfo {
    public static String userAgent = "musicapp mobile";
}
