/*
 * Runs on the activity's handler after a mode delete. It reloads the mode list only when the
 * delete succeeded, then in every case clears progress and toasts the given message.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ModeErrorTask implements Runnable {
    final ModeListListener listener;
    final boolean success;
    final String message;

    ModeErrorTask(ModeListListener listener1, boolean success, String message) {
        super();
        listener = listener1;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        if (success) {
            listener.activity.refreshModes();
        }

        listener.activity.hideProgress();
        Toast.makeText(listener.activity.context, message, Toast.LENGTH_SHORT).show();
    }
}
