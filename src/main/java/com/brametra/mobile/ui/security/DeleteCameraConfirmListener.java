/*
 * Handles the confirm button of the camera-delete dialog. It closes the dialog, shows the list
 * screen's progress view and runs the delete request on a worker thread.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;

class DeleteCameraConfirmListener implements DialogButtonCallback {
    final LejiaCameraListActivity activity;
    final LejiaCamera camera;

    DeleteCameraConfirmListener(LejiaCameraListActivity activity, LejiaCamera camera) {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        dialog.dismiss();
        // 0 is View.VISIBLE, so the progress view is shown before the request starts.
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
        ThreadUtil.runInThread(new DeleteCameraTask(this));
    }
}
