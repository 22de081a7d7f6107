/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.listener;

public interface SearchDeviceListener {
    void OnSearchDevice(String deviceId, String address, int port, int type, String extra);
}
