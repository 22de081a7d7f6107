/*
 * UI-thread task that reports the result of deleting an LED mode. On success it reloads the mode
 * list. In both cases it then hides progress and toasts the message from the delete call.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class LedModeResultTask implements Runnable {
    final LedModeListListener listener;
    final boolean success;
    final String msg;

    LedModeResultTask(LedModeListListener listener, boolean success, String msg) {
        this.listener = listener;
        this.success = success;
        this.msg = msg;
    }


    @Override
    public void run() {

        //显示提示用户
        if (success) {
            listener.activity.loadModeList();
        }
        listener.activity.hideProgress();
        Toast.makeText(listener.activity.context, msg, Toast.LENGTH_SHORT).show();
    }

}
