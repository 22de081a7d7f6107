/*
 * Receives countdown ticks for one device row. Each tick, with its remaining time, is forwarded to
 * the adapter's main handler as a LockCountdownRunnable, so the row's views and the device's
 * switch_status change only on that handler's thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.service.CountdownListener;
import com.brametra.sdk.model.user.DumbDev;

class LockCountdownCallback implements CountdownListener {

    final DeviceCenterAdapter owner;
    final DumbDev device;
    final DeviceViewHolder2 holder;

    LockCountdownCallback(DeviceCenterAdapter owner, DumbDev device, DeviceViewHolder2 holder) {
        this.owner = owner;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.handler.post(new LockCountdownRunnable(this, millisUntilFinished));
    }
}
