/*
 * UI-thread task run when a play request starts. It toasts 开始播放 and then hides the speaker hub
 * progress view.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlayStartToastTask implements Runnable {
    final PlayStartCallback callback;

    PlayStartToastTask(PlayStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(
                callback.activity.context,
                "开始播放",
                Toast.LENGTH_SHORT
        ).show();
        callback.activity.hideProgress();
    }
}
