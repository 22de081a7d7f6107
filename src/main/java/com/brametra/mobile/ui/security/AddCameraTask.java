/*
 * Calls SecurityBiz.addCamera with the entered values as a blocking step. It then posts the
 * returned BizRet, together with this task, to the activity's main handler as an
 * AddCameraRunnable, which handles the outcome.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

class AddCameraTask implements Runnable {
    final LejiaCameraAddActivity activity;
    /**
     * Kept so the result step builds the camera from exactly the values that were sent.
     */
    final String cameraId;
    final String devName;
    final String userName;
    final String password;

    AddCameraTask(LejiaCameraAddActivity activity, String cameraId, String devName, String userName, String password) {
        this.activity = activity;
        this.cameraId = cameraId;
        this.devName = devName;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        BizRet ret = SecurityBiz.addCamera(this.cameraId, this.devName, this.userName, this.password);
        // The task passes itself along so that the result step can read the values that were sent,
        // and passes ret for the outcome.
        this.activity.mainHandler.post(new AddCameraRunnable(this, ret));
    }
}
