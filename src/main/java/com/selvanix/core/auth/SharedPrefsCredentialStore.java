package com.selvanix.core.auth;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvanix.core.b.SettingsStore;
import com.selvanix.core.c.AesCrypto;

public class SharedPrefsCredentialStore implements com.google.api.client.a.a.h {
    /**
     * "NONE" until b() saves a credential. It is static, so all instances share it.
     */
    private static String currentUser = "NONE";

    private Context context;
    private SettingsStore persistentStore;

    public SharedPrefsCredentialStore(Context context, SettingsStore s) {
        this.context = context;
        this.persistentStore = s;
    }

    public static String getCurrentUser() {
        return currentUser;
    }

    private static String prefsName(String name) {
        // The name is ignored, so every user type shares the boas_user_auth file.
        return "boas_user_auth";
    }

    @Override
    public boolean a(String userType, com.google.api.client.a.a.d credential) {
        String prefsName = prefsName(userType);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 无论如何首先将加密的token转换成明文的存入settings
        String tmp = prefs.getString("access_token", null);
        if (tmp != null) {
            try {
                tmp = AesCrypto.decrypt("acme", tmp);
                persistentStore.writeString((ContextWrapper) context, "access_token", tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tmp = prefs.getString("refresh_token", null);
        if (tmp != null) {
            try {
                tmp = AesCrypto.decrypt("acme", tmp);
                persistentStore.writeString((ContextWrapper) context, "refresh_token", tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long longtmp = prefs.getLong("expiration_mill", 0);
        // 0 means no expiration was stored.
        if (longtmp != 0)
            persistentStore.writeLong((ContextWrapper) context, "expiration_mill", longtmp);
        editor.commit();

        credential.a(persistentStore
                .getStoredString((ContextWrapper) context, "access_token"));
        credential.a(persistentStore
                .getLong((ContextWrapper) context, "expiration_mill"));
        credential.b(persistentStore
                .getStoredString((ContextWrapper) context, "refresh_token"));

        // Counts as loaded only with both tokens non-empty and a positive expiration.
        return !TextUtils.isEmpty(credential.a())
                && !TextUtils.isEmpty(credential.b())
                && credential.c() > 0;
    }

    @Override
    public void b(String userType, com.google.api.client.a.a.d credential) {
        this.currentUser = userType;
        String prefsName = prefsName(userType);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            String _tmpAccessToken = AesCrypto.encrypt("acme",
                    credential.a());
            String _tmpRefreshToken = AesCrypto.encrypt("acme",
                    credential.b());
            // 需要同时写入2份。
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("access_token", _tmpAccessToken);
            editor.putString("refresh_token", _tmpRefreshToken);
            editor.putLong("expiration_mill", credential.c());
            editor.commit();

            persistentStore.writeString((ContextWrapper) context, "access_token",
                    credential.a());
            persistentStore.writeString((ContextWrapper) context, "refresh_token",
                    credential.b());
            persistentStore.writeLong((ContextWrapper) context, "expiration_mill",
                    credential.c());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
