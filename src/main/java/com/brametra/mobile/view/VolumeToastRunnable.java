/*
 * Shows the error message from a failed volume change as a toast; VolumeCallback posts it to the
 * main thread, and its owner field is not read.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ToastUtil;

class VolumeToastRunnable implements Runnable {
    final VolumeCallback owner;
    final String message;
    
    VolumeToastRunnable(VolumeCallback owner, String message){
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
    	ToastUtil.show(message);
    }
}
