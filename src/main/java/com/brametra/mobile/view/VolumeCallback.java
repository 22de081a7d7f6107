/*
 * Listener for a volume change: onStart records the requested level in the device's curr_volumn,
 * so the next updatePlayingInfo shows it, onError posts the reported message as a toast, and
 * onFinish does nothing.
 */
package com.brametra.mobile.view;

import com.brametra.sdk.callback.ResultListener;

class VolumeCallback implements ResultListener { // 改变设备音量
    final VolumeSeekBarListener owner;
    final int progress;
    
    VolumeCallback(VolumeSeekBarListener owner, int progress){
        this.owner = owner;
        this.progress = progress;
    }
    
    @Override
    public void onStart() {
        owner.owner.device.curr_volumn = progress;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.owner.uiHandler.post(new VolumeToastRunnable(this, errorMsg));
    }

    @Override
    public void onFinish() {
    }
}
