/*
 * Hides the pop-up window's progress layout; hideProgress posts it through the main-thread
 * handler, so hideProgress can be called from any thread.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable implements Runnable {
    final MusicControlPopWin owner;
    
    HideProgressRunnable(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(owner.progressLayout, View.GONE);
    }
    
}
