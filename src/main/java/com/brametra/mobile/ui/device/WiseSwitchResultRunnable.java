/*
 * Wraps WiseDevSwitchCallback so applyResult can be posted to a handler and run on its thread.
 */
package com.brametra.mobile.ui.device;

class WiseSwitchResultRunnable implements Runnable {
    final WiseDevSwitchCallback callback;

    WiseSwitchResultRunnable(WiseDevSwitchCallback wiseDevSwitchCallback) {
        callback = wiseDevSwitchCallback;
    }

    @Override
    public void run() {
        callback.applyResult();
    }
}
