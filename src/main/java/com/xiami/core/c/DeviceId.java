/*
 * Returns an identifier for the device, kept in a static field and saved in private shared
 * preferences so it stays the same across launches. On the first call it is a name-based UUID of
 * the Android ID. If the ID equals the excluded fixed value, the telephony device id is used
 * instead, and a random UUID if that is null.
 */
package com.xiami.core.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {

    private static String cacheDeviceId;

    public static String getDeviceId(Context ctx) {

        // Fast path that reads the cached value without taking the lock.
        if (cacheDeviceId != null){
            Logger.debug("deviceId:" + cacheDeviceId);
            return cacheDeviceId;
        }

        synchronized (DeviceId.class) {

            SharedPreferences sharedPreferences = ctx.getSharedPreferences("xiami_device_id.xml", Context.MODE_PRIVATE);
            // Inside the lock the stored value is read again, so a thread that waited picks up
            // what another thread saved.
            cacheDeviceId = sharedPreferences.getString("xiami_device_id", null);

            if (cacheDeviceId == null) {
                // android id
                String androidId = "" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    if (!"9774d56d682e549c".equals(androidId)) {
                        // nameUUIDFromBytes is deterministic, so the same input always maps to the
                        // same UUID.
                        cacheDeviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    } else {
                        // telephony device id
                        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                        final String tmDevice = tm.getDeviceId();

                        if (tmDevice != null) {
                            cacheDeviceId = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8")).toString();
                        } else {
                            // random uuid
                            cacheDeviceId = UUID.randomUUID().toString();
                        }
                    }
                    // commit writes synchronously, so later process starts read this value back
                    // instead of deriving a new one.
                    sharedPreferences.edit().putString("xiami_device_id", cacheDeviceId).commit();
                } catch (UnsupportedEncodingException e) {
                    // The charset name is always supported, so the checked exception is wrapped
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        }

        Logger.debug("deviceId:" + cacheDeviceId);
        return cacheDeviceId;
    }
}
