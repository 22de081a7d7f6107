/*
 * Posted on the main handler when WifiConfigThread succeeds: it hides loading and shows a short
 * success toast.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WifiConfigSuccessRunnable implements Runnable {

    final WifiConfigThread task;

    WifiConfigSuccessRunnable(WifiConfigThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeviceCenterFragment.hideLoading();
        Toast.makeText(task.parent.owner.context, "网络配置成功", Toast.LENGTH_SHORT).show();
    }
}
