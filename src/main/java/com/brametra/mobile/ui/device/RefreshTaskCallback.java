/*
 * Callback set on the refresh pool. It syncs remote device status on the calling thread, then
 * posts RefreshDoneRunnable to the main handler, because views may only change there.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.threadtaskpool.ScrapRefreshable;

class RefreshTaskCallback implements ScrapRefreshable {
    final DeviceCenterFragment fragment;

    RefreshTaskCallback(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public void refresh() {
        DeviceManager.syncRemoteStatus();
        DeviceCenterFragment.mainHandler.post(new RefreshDoneRunnable(this));
    }
}
