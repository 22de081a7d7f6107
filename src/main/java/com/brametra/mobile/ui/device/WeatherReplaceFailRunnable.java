/*
 * Posted on the main handler when WeatherReplaceTask fails: it shows the replace-failed toast,
 * hides the loading indicator and refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WeatherReplaceFailRunnable implements Runnable {

    final WeatherReplaceTask task;

    WeatherReplaceFailRunnable(WeatherReplaceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.parent.handler.host.context,
                "替换原家庭天气失败", Toast.LENGTH_SHORT).show();
        DeviceCenterFragment.hideLoading();
        task.parent.handler.host.owner.refresh();
    }
}
