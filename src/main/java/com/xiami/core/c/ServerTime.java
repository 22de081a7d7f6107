/*
 * Gives the current time in milliseconds, shifted by an offset kept in seconds.
 */
package com.xiami.core.c;

public class ServerTime {
    // seconds
    private static long offset = 0;

    public static long getServerTime() {
        // The offset is scaled to milliseconds, so an offset of 5 adds 5000.
        return offset * 1000 + System.currentTimeMillis();
    }
}
