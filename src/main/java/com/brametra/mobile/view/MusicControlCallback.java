/*
 * Shared listener for playback commands sent from the control window: onStart hides the progress
 * layout and toasts success, onError toasts the reported message and hides it, and onFinish shows
 * the progress layout.
 */
package com.brametra.mobile.view;

import com.brametra.sdk.callback.ResultListener;

class MusicControlCallback implements ResultListener {
    final MusicControlPopWin owner;
    
    MusicControlCallback(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void onStart() {
        owner.hideProgress();
        owner.uiHandler.post(new SuccessToastRunnable(this));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.uiHandler.post(new MessageToastRunnable(this, errorMsg));
        owner.hideProgress();
    }

    @Override
    public void onFinish() {
        owner.showProgress();
    }
}
