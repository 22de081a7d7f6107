/*
 * Static helpers without state: lenient integer parsing and a device key built from an id and a
 * channel.
 */
package com.brametra.mobile.ui.newmain.update;

/**
 * Number parsing with a fallback, used to order scenes by id and to read tab and tip numbers, and
 * the key under which DeviceManager.getDeviceByKey finds a device.
 */
public class SceneOrder {

    /**
     * Returns the decimal value of s, or def when s is null, empty or not a whole number.
     */
    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; "4a", "" and values beyond the
            // int range give def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Same result as parseInt for every input.
     */
    public static int toInt(String s, int def) {
        return parseInt(s, def);
    }

    /**
     * Channel 0 is the device itself, keyed by its plain id; other channels add "_channel".
     */
    public static String buildDeviceKey(String devId, int channel) {
        // For example, device A gives "A" on channel 0 and "A_2" on channel 2.
        return channel == 0 ? devId : devId + "_" + channel;
    }
}
