/*
 * Runnable posted to the LED activity's uiHandler with the deletion outcome. It hides the progress
 * view first. It then either finishes the activity on success or shows a toast containing the
 * business code on failure.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResult implements Runnable {
    final DeleteDeviceCallback5 callback;
    final BizRet ret;

    DeleteDeviceResult(DeleteDeviceCallback5 callback, BizRet ret) {
        this.callback = callback;
        this.ret = ret;
    }

    public void run() {
        this.callback.parent.activity.hideProgress();
        if (this.ret.is_ok()) {
            this.callback.parent.activity.finish();
        } else {
            Toast.makeText(this.callback.parent.context, "删除设备失败("
                    + this.ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
