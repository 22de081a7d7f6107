package com.xiami.sdk.utils;

import android.util.Base64;

import com.xiami.core.c.Logger;

public class Encryptor {
    static {
        // The native library is part of the music service's SDK and is not shipped with the app:
        // without it decryptString hands back its input, as it does for any input it cannot decrypt.
        try {
            System.loadLibrary("encryptor");
        } catch (UnsatisfiedLinkError e) {
            Logger.warn("Encryptor", "native decryptor not available");
        }
    }

    /** Base64-decodes the input, decrypts it natively and Base64-decodes the result; returns the input unchanged on failure. */
    public static String decryptString(String source) {
        try {
            byte[] encrypted = Base64.decode(source.getBytes(), Base64.DEFAULT);
            byte[] decrypted = decryption(encrypted);
            // The native output is itself Base64 text, so it is decoded a second time.
            byte[] decoded = Base64.decode(decrypted, Base64.DEFAULT);

            return new String(decoded);

        } catch (IllegalArgumentException e) {
            Logger.warn("Encryptor", "decrypt illegal argument!");
            return source;
        } catch (UnsatisfiedLinkError e) {
            return source;
        }
    }

    public static native byte[] decryption(byte[] encrypted);
}
