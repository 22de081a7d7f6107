/*
 * Runs on the activity's handler, posted by AdapterRefreshTask, and hands the activity's current
 * cameraItems and cameras lists to the camera adapter in one setCameras call.
 */
package com.brametra.mobile.ui.security;

class AdapterRefreshRunnable implements Runnable {

    final AdapterRefreshTask owner;
    AdapterRefreshRunnable(AdapterRefreshTask adapterRefreshTask) {
        this.owner = adapterRefreshTask;
    }

    @Override
    public void run() {
        owner.activity.cameraAdapter.setCameras(owner.activity.cameraItems, owner.activity.cameras);
    }
}
