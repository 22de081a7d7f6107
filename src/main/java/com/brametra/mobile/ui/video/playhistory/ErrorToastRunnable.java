/*
 * Runs through the activity's handler after a delete fails, turning the error code and reason into
 * a user message with AppErr.getErrMsg.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;

class ErrorToastRunnable implements Runnable {
    final DeleteResultCallback owner;
    final int code;
    final String message;

    ErrorToastRunnable(DeleteResultCallback owner, int errCode, String reason) {
        super();
        this.owner = owner;
        this.code = errCode;
        this.message = reason;
    }

    @Override
    public void run() {
        String errMsg = AppErr.getErrMsg(code, message);
        // When the mapped message is empty no toast is shown, but the progress indicator is hidden
        // in every case.
        if(!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(owner.activity.hostActivity, errMsg, Toast.LENGTH_SHORT).show();
        }
        owner.activity.setProgressVisible(false);
    }
}
