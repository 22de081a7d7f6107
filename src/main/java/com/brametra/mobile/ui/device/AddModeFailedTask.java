/*
 * Runs on the activity's handler after AddModeThread fails to upload a mode. It clears the
 * progress indicator and toasts the mode name together with the returned business code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class AddModeFailedTask implements Runnable {
    final AddModeThread task;
    final BizRet ret;

    AddModeFailedTask(AddModeThread task, BizRet ret) {
        super();
        this.task = task;
        this.ret = ret;
    }

    @Override
    public void run() {
        task.activity.hideProgress();
        String tip = "添加模式[" + task.mode.name + "]失败" + "(" + ret.m_biz_code + ")";
        Toast.makeText(task.activity.context, tip, Toast.LENGTH_SHORT).show();
    }
}
