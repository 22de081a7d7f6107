/*
 * Shared result listener for player commands. onStart hides the loading view and refreshes the
 * play/pause icon, onError shows the message and hides the loading view, and onFinish asks for a
 * full view refresh. Each change goes through the activity's main-looper handler.
 */
package com.brametra.mobile.xmly;

import com.brametra.sdk.callback.ResultListener;

class XmlyPlayerCallback implements ResultListener {
    final XmlyBaseActivity activity;

    XmlyPlayerCallback(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void onStart() {
        activity.hideProgressAsync();
        activity.handler.post(new PlayPauseIconUpdater(this));
    }

    @Override
    public void onError(int code, String msg) {
        activity.handler.post(new ShowMessageRunnable(this, msg));
        activity.hideProgressAsync();
    }

    @Override
    public void onFinish() {
        activity.updateUiAsync();
    }

}
