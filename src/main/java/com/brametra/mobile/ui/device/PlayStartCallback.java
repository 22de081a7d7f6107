/*
 * Result listener for a play request. onStart and onError move to the UI thread through
 * runOnUiThread as PlayStartToastTask and PlayStartErrorTask. onFinish calls showProgress directly
 * from whatever thread invokes it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PlayStartCallback implements ResultListener {

    final SpeakerHubControlActivity activity;

    PlayStartCallback(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new PlayStartToastTask(this));
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new PlayStartErrorTask(this, msg));
    }

    @Override
    public void onFinish() {
        activity.showProgress();
    }

}
