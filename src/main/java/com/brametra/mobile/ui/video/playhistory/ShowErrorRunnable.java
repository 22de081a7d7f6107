/*
 * Runs on the activity's handler. It turns an error code and message into display text through
 * AppErr.getErrMsg and passes that text to the activity's onLoadFailed.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.sdk.model.constant.AppErr;

class ShowErrorRunnable implements Runnable {
    final PlayHistoryCallbackPoster callbackPoster;

    final int errCode;

    final String errMsg;

    ShowErrorRunnable(PlayHistoryCallbackPoster callbackPoster, int errCode, String errMsg) {
        this.callbackPoster = callbackPoster;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        String err = AppErr.getErrMsg(errCode, errMsg);
        callbackPoster.activity.onLoadFailed(err);
    }
}
