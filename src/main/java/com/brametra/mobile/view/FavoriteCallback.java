/*
 * Listener for a request to favorite the current song: onStart hides the progress layout and posts
 * a runnable that marks the favorite button selected, onError hides it and posts a failure toast,
 * and onFinish shows the progress layout.
 */
package com.brametra.mobile.view;

import com.brametra.sdk.callback.ResultListener;

class FavoriteCallback implements ResultListener {
    final MusicControlPopWin owner;
    
    FavoriteCallback(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void onStart() {
        owner.hideProgress();
        owner.uiHandler.post(new SetFavSelectedRunnable(this));
    }
    
    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.hideProgress();
        owner.uiHandler.post(new FavoriteFailToastRunnable(this));
    }
    
    @Override
    public void onFinish() {
        owner.showProgress();
    }
}
