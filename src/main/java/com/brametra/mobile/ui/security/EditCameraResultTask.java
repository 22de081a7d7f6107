/*
 * Applies the result of a camera edit on the UI thread. On success it copies the new name, user
 * name and password into the screen's camera and text fields, then broadcasts the change inside
 * this app's package. A failure shows a toast instead. The save progress is hidden in every case.
 */
package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class EditCameraResultTask implements Runnable {
    final EditCameraTask task;
    final BizRet ret;

    EditCameraResultTask(EditCameraTask task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    @Override
    public void run() {
        if (this.ret.isHttpConnErr()) {
            Toast.makeText(this.task.activity.context, "网络异常，请稍后再试", 0).show();
        } else if (!this.ret.is_ok()) {
            Toast.makeText(this.task.activity.context, "修改摄像头配置失败(" + this.ret.m_biz_code + ")", 0).show();
        } else {
            // The local camera is changed only after the request succeeded, so a failed edit
            // leaves the shown values untouched.
            this.task.activity.camera.setDevName(this.task.devName);
            this.task.activity.camera.setUserName(this.task.userName);
            this.task.activity.camera.setPassword(this.task.password);
            this.task.activity.devNameText.setText(this.task.devName);
            this.task.activity.userNameText.setText(this.task.userName);
            this.task.activity.passwordText.setText(this.task.password);

            Intent msg = new Intent("action.lejia_camera_mod");
            msg.setPackage(this.task.activity.context.getPackageName());
            LejiaCamera cam = new LejiaCamera(this.task.activity.camera.getCameraID(), this.task.devName, this.task.userName, this.task.password);
            msg.putExtra("lejia_camera", cam);
            this.task.activity.context.sendBroadcast(msg);
        }
        // This runs after every branch, so the progress view never stays up after an error.
        this.task.activity.hideSaveProgress();
    }
}
