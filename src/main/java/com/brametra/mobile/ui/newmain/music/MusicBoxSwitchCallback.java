/*
 * Listener for the playRadio command that switches the speaker to this page's radio. onFinish
 * shows the fragment's progress and onStart hides it. onError hides it and posts the error text as
 * a toast.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.sdk.callback.ResultListener;

class MusicBoxSwitchCallback implements ResultListener {
    final MusicBoxPlayClickListener outer;

    MusicBoxSwitchCallback(MusicBoxPlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        outer.owner.hideProgress();
    }

    @Override
    public void onError(int errno, String errstr) {
        outer.owner.hideProgress();
        outer.owner.handler.post(new MusicBoxSwitchToastTask(this, errstr));
    }

    @Override
    public void onFinish() {
        outer.owner.showProgress();
    }
}
