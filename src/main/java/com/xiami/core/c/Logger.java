/*
 * Thin wrappers over android.util.Log that do nothing and return 0 while enabled is false. The
 * one-argument forms compute a tag through callerTag. When logging is on, that tag comes from a
 * fixed stack depth and shows as the file name and line number.
 */
package com.xiami.core.c;

import android.util.Log;

/**
 * 
 * 控制 LOG 开关。
 * 
 */
public class Logger {
    public static boolean enabled = false;

    /**
     * Android API returns int, so callers get the same value Log.d gives.
     */
    public static int debug(String message) {
        return debug(callerTag(), message);
    }

    public static int debug(String tag, String message) {
        if (!enabled)
            return 0;
        return Log.d(tag, "" + message);
    }

    protected static String callerTag() {
        // When disabled, a constant tag is returned without walking the stack.
        if (!enabled)
            return "musicapp";
        // The fixed index assumes the call path through a one-argument wrapper; calling callerTag
        // from elsewhere names a different frame.
        StackTraceElement e = Thread.currentThread().getStackTrace()[4];
        return "/" + e.getFileName() + ":" + e.getLineNumber();
    }

    public static int error(String message) {
        return error(callerTag(), message);
    }

    public static int error(String tag, String message) {
        if (!enabled)
            return 0;
        return Log.e(tag, "" + message);
    }

    public static int verbose(String message) {
        return verbose(callerTag(), message);
    }

    public static int verbose(String tag, String message) {
        if (!enabled)
            return 0;
        return Log.v(tag, "" + message);
    }

    public static int warn(String message) {
        return warn(callerTag(), message);
    }

    public static int warn(String tag, String message) {
        if (!enabled)
            return 0;
        return Log.w(tag, "" + message);
    }
}
