/*
 * Posted on the main handler when WeatherReplaceTask succeeds: it shows the replace-succeeded
 * toast, hides the loading indicator and refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WeatherReplaceSuccessRunnable implements Runnable {

    final WeatherReplaceTask task;

    WeatherReplaceSuccessRunnable(WeatherReplaceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.parent.handler.host.context,
                "替换原家庭天气成功", Toast.LENGTH_SHORT).show();
        DeviceCenterFragment.hideLoading();
        task.parent.handler.host.owner.refresh();
    }
}
