/*
 * UI-thread task for a failed previous-track request. It toasts the listener's error message, then
 * hides the speaker hub progress view.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PrevTrackErrorTask implements Runnable {
    final PrevTrackCallback callback;
    final String msg;

    PrevTrackErrorTask(PrevTrackCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, msg, Toast.LENGTH_SHORT).show();
        callback.activity.hideProgress();
    }
}
