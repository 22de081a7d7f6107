/*
 * Listener for the replay command sent by MusicBoxPlayClickListener. onFinish shows the fragment's
 * progress and onStart hides it. onError hides it and posts the error text as a toast through the
 * fragment's handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.sdk.callback.ResultListener;

class MusicBoxPlayCallback implements ResultListener {
    final MusicBoxPlayClickListener outer;

    MusicBoxPlayCallback(MusicBoxPlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        outer.owner.hideProgress();
    }

    @Override
    public void onError(int errno, String errstr) {
        outer.owner.hideProgress();
        outer.owner.handler.post(new MusicBoxPlayToastTask(this, errstr));
    }

    @Override
    public void onFinish() {
        outer.owner.showProgress();
    }
}
