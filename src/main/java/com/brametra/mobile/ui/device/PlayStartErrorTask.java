/*
 * UI-thread task for a failed play request. It hides progress first, then toasts the error message
 * passed to PlayStartCallback.onError.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlayStartErrorTask implements Runnable {
    final PlayStartCallback callback;
    final String msg;

    PlayStartErrorTask(PlayStartCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        Toast.makeText(
                callback.activity.context,
                msg,
                Toast.LENGTH_SHORT
        ).show();
    }

}
