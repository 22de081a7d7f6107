/*
 * Posted by LedModeSaveThread after a mode is pushed. It reloads the mode list, hides progress and
 * toasts the mode name as added.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class LedModeSaveSuccessTask implements Runnable {

    final LedModeSaveThread task;

    LedModeSaveSuccessTask(LedModeSaveThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadModeList();
        task.activity.hideProgress();
        String msg = "添加模式[" + task.mode.name + "]成功";
        Toast.makeText(task.activity.context, msg, Toast.LENGTH_SHORT).show();
    }

}
