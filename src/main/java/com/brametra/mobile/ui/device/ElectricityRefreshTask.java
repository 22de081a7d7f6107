/*
 * Runnable that starts a quiet status query on the socket activity each time it runs.
 */
package com.brametra.mobile.ui.device;

class ElectricityRefreshTask implements Runnable {
    final ElectricitySocketControlActivity activity;

    ElectricityRefreshTask(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryStatusQuietly();
    }
}
