/*
 * Listener for a request to remove the current song from favorites: onStart hides the progress
 * layout and posts a runnable that clears the favorite button's selection, onError hides it and
 * posts a CancelCollectRunnable, and onFinish shows the progress layout.
 */
package com.brametra.mobile.view;

import com.brametra.sdk.callback.ResultListener;

class UnfavoriteCallback implements ResultListener {
    final MusicControlPopWin owner;
    
    UnfavoriteCallback(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void onStart() {
        owner.hideProgress();
        owner.uiHandler.post(new ClearFavSelectedRunnable(this));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.hideProgress();
        owner.uiHandler.post(new CancelCollectRunnable(this));
    }

    @Override
    public void onFinish() {
        owner.showProgress();
    }
}
