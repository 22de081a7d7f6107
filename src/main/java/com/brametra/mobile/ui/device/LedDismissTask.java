/*
 * UI-thread task that shows the activity's progress view. LedModeListListener posts it when a mode
 * delete starts.
 */
package com.brametra.mobile.ui.device;

class LedDismissTask implements Runnable {
    final LedModeListListener listener;
    LedDismissTask(LedModeListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showProgress();
    }
}
