/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.util;

public interface DeviceApiListener {
    void onDeviceInfo(int channelCount);

    void onFaile(int requestId);
}
