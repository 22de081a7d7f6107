/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Device queries. With no camera network to ask, a device reports the one channel it is reached
 * through; the answer comes on the main thread, as the SDK's callbacks do.
 */
public class DeviceApi {
    public static DeviceApiListener mDeviceApiListener;

    public static void getDeviceChannelCount(final String deviceId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DeviceApiListener l = mDeviceApiListener;
                if (l == null) {
                    return;
                }
                if (deviceId == null || deviceId.length() == 0) {
                    l.onFaile(-1);
                } else {
                    l.onDeviceInfo(1);
                }
            }
        });
    }
}
