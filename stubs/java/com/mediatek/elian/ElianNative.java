/* Stand-in for MediaTek's Elian smart connection (com.mediatek.elian), a JNI library driving the Wi-Fi radio that cannot be had here: only the members the app calls. */
package com.mediatek.elian;

/**
 * The library loads, and a configuration run is accepted and stopped; no Wi-Fi frames are sent,
 * so a device only turns up on the LAN if it is already there.
 */
public class ElianNative {
    /** Library load check: the stand-in is always loaded. */
    public static boolean a() {
        return true;
    }

    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        return 0;
    }

    public int StopSmartConnection() {
        return 0;
    }
}
