package com.brametra.mobile.ui.newmain.music;

import com.brametra.sdk.callback.ResultListener;

/**
 * Listener for the play-song request. onFinish shows the fragment's progress and onStart hides it.
 * onError hides it and posts the error text as a toast through the fragment's handler.
 */
class SongPlayCallback implements ResultListener {
    final SongPlayClickListener outer;

    SongPlayCallback(SongPlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        outer.adapter.owner.hideProgress();
    }

    @Override
    public void onError(int errno, String errstr) {
        outer.adapter.owner.hideProgress();
        outer.adapter.owner.handler.post(new SongPlayToastTask(this, errstr));
    }

    @Override
    public void onFinish() {
        outer.adapter.owner.showProgress();
    }
}
