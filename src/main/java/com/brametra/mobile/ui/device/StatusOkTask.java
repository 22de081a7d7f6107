/*
 * Posted by PlayerStatusPollTask after a successful status query to refresh the playing info on
 * the UI thread.
 */
package com.brametra.mobile.ui.device;

class StatusOkTask implements Runnable {
    final PlayerStatusPollTask task;

    StatusOkTask(PlayerStatusPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updatePlayingInfo();

    }
}
