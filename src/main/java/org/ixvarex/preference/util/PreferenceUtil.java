/*
 * Reads and writes SharedPreferences values, logging each access at debug level under the tag
 * UserPreference with its key and value. Writes use a fresh editor that PreferenceCommitter
 * commits; reads return the stored value or the given default. Before AppLogger.init the methods
 * still work but log nothing.
 */
package org.ixvarex.preference.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.ixvarex.env.app.log.AppLogger;

/**
 * User preference utility class.
 */
public final class PreferenceUtil {
    private static final String TAG = "UserPreference";

    /**
     * On API 11 and above, MODE_MULTI_PROCESS is added, so changes made by other processes are
     * reloaded on a later getSharedPreferences call. Below API 11, only MODE_PRIVATE is used.
     */
    @SuppressLint("InlinedApi")
    public static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(
                fileName,
                Build.VERSION.SDK_INT >= 11
                        ? (Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                        : Context.MODE_PRIVATE);
    }

    public static void putInt(SharedPreferences preferences,
            String key,
            int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        PreferenceCommitter.commit(editor);
        // Logged after the commit call returns.
        AppLogger.debug(TAG, "putInt(" + key + ":" + value + ")");
    }

    public static void putString(SharedPreferences preferences,
            String key,
            String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        PreferenceCommitter.commit(editor);
        // The value is logged as given, so anything stored here also shows up in logcat and the
        // log files.
        AppLogger.debug(TAG, "putString(" + key + ":" + value + ")");
    }

    public static void putBoolean(SharedPreferences preferences,
            String key,
            boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        PreferenceCommitter.commit(editor);
        AppLogger.debug(TAG, "putBoolean(" + key + ":" + value + ")");
    }

    public static String getString(SharedPreferences preferences,
            String key,
            String defaultVal) {
        // defaultVal is returned, and logged, when the key is absent.
        String value = preferences.getString(key, defaultVal);
        AppLogger.debug(TAG, "getString(" + key + ":" + value + ")");
        return value;
    }

    public static boolean getBoolean(SharedPreferences preferences,
            String key,
            boolean defaultVal) {
        // Same fallback as getString: a missing key yields defaultVal.
        boolean value = preferences.getBoolean(key, defaultVal);
        AppLogger.debug(TAG, "getBoolean(" + key + ":" + value + ")");
        return value;
    }
}
