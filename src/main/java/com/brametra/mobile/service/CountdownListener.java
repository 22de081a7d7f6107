/*
 * Callback for each countdown tick; negative values mark the start or end.
 */
package com.brametra.mobile.service;

public interface CountdownListener {
    void onTick(long millis);
}
