/*
 * Runs on the activity's handler after AddModeThread has stored a mode. It reloads the mode list,
 * clears the progress indicator, then toasts the mode name as added.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class AddModeSuccessTask implements Runnable {
    final AddModeThread task;

    AddModeSuccessTask(AddModeThread task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshModes();
        task.activity.hideProgress();
        String tip = "添加模式[" + task.mode.name + "]成功";
        Toast.makeText(task.activity.context, tip, Toast.LENGTH_SHORT).show();
    }
}
