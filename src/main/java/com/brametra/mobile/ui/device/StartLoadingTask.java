/*
 * Posted by ModeListListener when a mode delete starts, so the activity shows its progress
 * indicator.
 */
package com.brametra.mobile.ui.device;

class StartLoadingTask implements Runnable {
    final ModeListListener listener;

    StartLoadingTask(ModeListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showProgress();
    }
}
