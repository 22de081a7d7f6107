/* Stand-in for the camera device SDK (com.dalvafen), which cannot be had: only the members the app calls. */
package com.dalvafen.util;

public interface DeviceApiListener {
    void onDeviceInfo(int channelCount);

    void onFaile(int requestId);
}
