/*
 * Posted on the main handler when HomeWeatherCreateTask succeeds: it shows the device-added toast,
 * hides the loading indicator and refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class HomeWeatherCreateSuccessRunnable implements Runnable {

    final HomeWeatherCreateTask task;

    HomeWeatherCreateSuccessRunnable(HomeWeatherCreateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.handler.host.context, "添加新设备成功", Toast.LENGTH_SHORT).show();
        DeviceCenterFragment.hideLoading();
        task.handler.host.owner.refresh();
    }
}
