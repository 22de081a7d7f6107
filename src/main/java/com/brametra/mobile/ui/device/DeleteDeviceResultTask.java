/*
 * Applies a delete result on the activity's handler. Progress is cleared in both cases: a
 * successful delete finishes the control activity, while a failure keeps it open and shows a toast
 * with the business code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultTask implements Runnable {
    final DeleteDeviceCallback2 callback;
    final BizRet ret;

    DeleteDeviceResultTask(DeleteDeviceCallback2 callback, BizRet ret) {
        super();
        this.callback = callback;
        this.ret = ret;
    }

    @Override
    public void run() {
        this.callback.listener.activity.hideProgress();
        if (this.ret.is_ok()) {
            this.callback.listener.activity.finish();
        } else {
            Toast.makeText(this.callback.listener.context, "删除设备失败" + "(" + this.ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
