/* Stand-in for the camera device SDK (com.dalvafen), which cannot be had: only the members the app calls. */
package com.dalvafen.listener;

public interface VconDataListener {
    void OnVconDataListener(int len, byte[] data, String device);
}
