/*
 * Runs the camera delete request on a worker thread and hands the result to the list screen's UI
 * thread through runOnUiThread.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

class DeleteCameraTask implements Runnable {
    final DeleteCameraConfirmListener confirmListener;

    DeleteCameraTask(DeleteCameraConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        BizRet ret = SecurityBiz.deleteCamera(this.confirmListener.camera.getCameraID());
        this.confirmListener.activity.runOnUiThread(new CameraDeleteTask(this, ret));
    }
}
