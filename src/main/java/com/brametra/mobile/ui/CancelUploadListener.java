/*
 * Handles the progress dialog's 取消上传 button: it closes the dialog, drops the reference and clears
 * uploadActive, so the upload loop stops before its next chunk.
 */
package com.brametra.mobile.ui;

import android.content.DialogInterface;

class CancelUploadListener implements DialogInterface.OnClickListener {
    final ShareAndUploadActivity activity;

    CancelUploadListener(ShareAndUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
            activity.uploadActive = false;
        }
    }
}
