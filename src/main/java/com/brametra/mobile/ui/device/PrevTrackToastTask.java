/*
 * UI-thread task run when a previous-track request starts. It toasts 播放上一首 and hides the progress
 * view.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PrevTrackToastTask implements Runnable {
    final PrevTrackCallback callback;

    PrevTrackToastTask(PrevTrackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "播放上一首", Toast.LENGTH_SHORT).show();
        callback.activity.hideProgress();
    }
}
