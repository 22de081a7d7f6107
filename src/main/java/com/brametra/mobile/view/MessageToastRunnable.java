/*
 * Shows the error message a music command reported as a toast; MusicControlCallback posts it to
 * the main thread, and its owner field is not read.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.ToastUtil;

class MessageToastRunnable implements Runnable {
    final MusicControlCallback owner;
    final String message;
    
    MessageToastRunnable(MusicControlCallback owner, String message){
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
    	ToastUtil.show(message);
    }
    
}
