/*
 * Posted to the adapter's main handler by DeviceBindRefreshThread to finish adding a device on
 * that handler's thread: it shows the success toast, hides the loading indicator and refreshes the
 * adapter.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class AddDeviceSuccessRunnable implements Runnable {

    final DeviceBindRefreshThread thread;

    AddDeviceSuccessRunnable(DeviceBindRefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(this.thread.handler.host.context, "添加新设备成功", Toast.LENGTH_SHORT).show();
        DeviceCenterFragment.hideLoading();
        thread.handler.host.owner.refresh();
    }
}
