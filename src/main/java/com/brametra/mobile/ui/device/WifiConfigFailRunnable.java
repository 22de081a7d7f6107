/*
 * Posted on the main handler when WifiConfigThread fails: it hides loading and shows a long toast
 * asking the user to check the input and make sure the network can be found.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WifiConfigFailRunnable implements Runnable {

    final WifiConfigThread task;

    WifiConfigFailRunnable(WifiConfigThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeviceCenterFragment.hideLoading();
        Toast.makeText(task.parent.owner.context,
                "Wi-Fi配置失败，请检查输入并确保该Wi-Fi可被搜索到", Toast.LENGTH_LONG).show();
    }
}
