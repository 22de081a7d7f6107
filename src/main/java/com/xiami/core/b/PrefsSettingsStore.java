/*
 * Implements SettingsStore in two unrelated ways. getString never touches storage: it digests the
 * given text with the secret appended. Every other method reads or writes one private
 * SharedPreferences file, which all of them share.
 */
package com.xiami.core.b;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.xiami.core.c.Md5;

import java.security.NoSuchAlgorithmException;

/**
 * The client's store: plain values in the "selvanix_settings" preferences, and the call signature
 * (getString of the joined parameters), which is the MD5 hex of that text followed by the app secret.
 */
public class PrefsSettingsStore implements SettingsStore {
    private final String secret;

    public PrefsSettingsStore(String secret) {
        // A null secret becomes the empty string, so getString appends nothing rather than the
        // text "null".
        this.secret = secret == null ? "" : secret;
    }

    @Override
    public String getString(Context context, String name) {
        try {
            return Md5.md5(name + secret);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so a missing algorithm is rethrown unchecked
            // instead of being returned as a value.
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        // Every accessor opens the same private file, so a value written through one is read back
        // by the others.
        return ctx.getSharedPreferences("selvanix_settings", Context.MODE_PRIVATE);
    }

    @Override
    public String getStoredString(ContextWrapper ctx, String name) {
        // A missing key reads as null.
        return prefs(ctx).getString(name, null);
    }

    @Override
    public int writeString(ContextWrapper ctx, String name, String value) {
        // commit writes synchronously and reports success; true maps to 0 and false to -1.
        return prefs(ctx).edit().putString(name, value).commit() ? 0 : -1;
    }

    @Override
    public int writeLong(ContextWrapper ctx, String name, long value) {
        return prefs(ctx).edit().putLong(name, value).commit() ? 0 : -1;
    }

    @Override
    public long getLong(ContextWrapper ctx, String name) {
        // A missing key reads as 0, the same as a stored 0.
        return prefs(ctx).getLong(name, 0);
    }
}
