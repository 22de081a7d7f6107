/*
 * Result listener for a next-track request. onStart and onError move to the UI thread through
 * runOnUiThread as NextTrackToastTask and NextTrackErrorTask. onFinish calls showProgress directly
 * from whatever thread invokes it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class NextTrackCallback implements ResultListener {

    final SpeakerHubControlActivity activity;
    NextTrackCallback(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new NextTrackToastTask(this));
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new NextTrackErrorTask(this, msg));
    }

    @Override
    public void onFinish() {
        activity.showProgress();
    }

}
