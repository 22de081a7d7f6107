/*
 * Posted on the main handler when HomeWeatherCreateTask fails. It shows a failure toast naming the
 * device's dev_locate, hides the loading indicator and refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class HomeWeatherCreateFailRunnable implements Runnable {

    final HomeWeatherCreateTask task;

    HomeWeatherCreateFailRunnable(HomeWeatherCreateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.handler.host.owner.context,
                "房间" + task.device.dev_locate + "生成家庭天气失败",
                Toast.LENGTH_SHORT).show();
        DeviceCenterFragment.hideLoading();
        task.handler.host.owner.refresh();
    }
}
