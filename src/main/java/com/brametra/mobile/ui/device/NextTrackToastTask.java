/*
 * UI-thread task run when a next-track request starts. It toasts 播放下一首 and hides the progress
 * view.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class NextTrackToastTask implements Runnable {
    final NextTrackCallback callback;

    NextTrackToastTask(NextTrackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "播放下一首", Toast.LENGTH_SHORT).show();
        callback.activity.hideProgress();
    }
}
