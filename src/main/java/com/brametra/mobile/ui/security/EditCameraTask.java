/*
 * Sends a camera edit request with the new name, user name and password on a worker thread. It
 * then posts the result to the edit screen's main handler.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

class EditCameraTask implements Runnable {
    final LejiaCameraEditActivity activity;
    final String devName;
    final String userName;
    final String password;

    EditCameraTask(LejiaCameraEditActivity activity, String devName, String userName, String password) {
        this.activity = activity;
        this.devName = devName;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        // The camera id comes from the activity. The new values are the ones captured at
        // construction.
        BizRet ret = SecurityBiz.editCamera(this.activity.camera.getCameraID(), this.devName, this.userName, this.password);
        this.activity.mainHandler.post(new EditCameraResultTask(this, ret));
    }
}
