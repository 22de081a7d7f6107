/*
 * Wraps DumbDevSwitchCallback so applyResult can be posted to a handler and run on its thread.
 */
package com.brametra.mobile.ui.device;

class SwitchResultRunnable implements Runnable {
    final DumbDevSwitchCallback callback;

    SwitchResultRunnable(DumbDevSwitchCallback dumbDevSwitchCallback) {
        callback = dumbDevSwitchCallback;
    }

    @Override
    public void run() {
        callback.applyResult();
    }
}
