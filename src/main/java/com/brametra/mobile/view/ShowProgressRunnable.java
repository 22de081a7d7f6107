/*
 * Makes the progress layout visible; showProgress posts it to the main-thread handler, so the
 * change runs on the UI thread.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable implements Runnable {
    final MusicControlPopWin owner;
    
    ShowProgressRunnable(MusicControlPopWin owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(owner.progressLayout, View.VISIBLE);
    }
}
