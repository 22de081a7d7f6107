/*
 * Persists OAuth tokens in two places: an encrypted copy in a private SharedPreferences file and a
 * plain copy in SettingsStore. store() writes both copies. load() first decrypts the file's values
 * into SettingsStore and then fills the credential only from SettingsStore. delete() empties both.
 * Every user type maps to the same file and the same SettingsStore keys, so only one set of tokens
 * exists at a time.
 */
package com.xiami.core.auth;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;

import com.xiami.core.b.SettingsStore;
import com.xiami.core.c.AesCrypto;

public class SharedPrefsCredentialStore implements CredentialStore {
    /**
     * "NONE" until store() saves a credential. It is static, so all instances share it.
     */
    private static String currentUser = "NONE";

    /**
     * Cast to ContextWrapper on every SettingsStore call, so it must be one; an Activity or
     * Application is.
     */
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
    public boolean load(String userType, Credential credential) {
        String prefsName = prefsName(userType);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 无论如何首先将加密的token转换成明文的存入settings
        String tmp = prefs.getString("access_token", null);
        // A missing entry or a failed decrypt leaves SettingsStore's existing value in place; the
        // exception is only printed.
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

        // Values come from SettingsStore, so tokens held there are used even when the preferences
        // file has none.
        credential.setAccessToken(persistentStore
                .getStoredString((ContextWrapper) context, "access_token"));
        // After delete() this reads 0, which makes load return false even if both tokens are
        // present.
        credential.setExpirationTimeMilliseconds(persistentStore
                .getLong((ContextWrapper) context, "expiration_mill"));
        credential.setRefreshToken(persistentStore
                .getStoredString((ContextWrapper) context, "refresh_token"));

        // Counts as loaded only with both tokens non-empty and a positive expiration.
        return !TextUtils.isEmpty(credential.getAccessToken())
                && !TextUtils.isEmpty(credential.getRefreshToken())
                && credential.getExpirationTimeMilliseconds() > 0;
    }

    @Override
    public void store(String userType, Credential credential) {
        // Assigned before encryption, so it changes even if the save below fails.
        this.currentUser = userType;
        String prefsName = prefsName(userType);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            // Both tokens are encrypted before anything is written, so an encryption failure
            // leaves both copies untouched.
            String _tmpAccessToken = AesCrypto.encrypt("acme",
                    credential.getAccessToken());
            String _tmpRefreshToken = AesCrypto.encrypt("acme",
                    credential.getRefreshToken());
            // 需要同时写入2份。
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("access_token", _tmpAccessToken);
            editor.putString("refresh_token", _tmpRefreshToken);
            editor.putLong("expiration_mill", credential.getExpirationTimeMilliseconds());
            editor.commit();

            // The plain copy is written after the file commit; a later load() also refreshes it
            // from the file.
            persistentStore.writeString((ContextWrapper) context, "access_token",
                    credential.getAccessToken());
            persistentStore.writeString((ContextWrapper) context, "refresh_token",
                    credential.getRefreshToken());
            persistentStore.writeLong((ContextWrapper) context, "expiration_mill",
                    credential.getExpirationTimeMilliseconds());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Forgets the saved tokens, in both copies. */
    @Override
    public void delete(String userType, Credential credential) {
        // Clears the whole shared file, which holds the tokens for every user type, whatever
        // userType is passed.
        context.getSharedPreferences(prefsName(userType), Context.MODE_PRIVATE).edit().clear().commit();
        persistentStore.writeString((ContextWrapper) context, "access_token", "");
        persistentStore.writeString((ContextWrapper) context, "refresh_token", "");
        persistentStore.writeLong((ContextWrapper) context, "expiration_mill", 0);
    }
}
