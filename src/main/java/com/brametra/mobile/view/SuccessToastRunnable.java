/*
 * Shows a fixed success toast when a playback command's onStart arrives; its owner is not read.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ToastUtil;

class SuccessToastRunnable implements Runnable {
    final MusicControlCallback owner;
    
    SuccessToastRunnable(MusicControlCallback owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
    	ToastUtil.show("操作成功");
    }
    
}
