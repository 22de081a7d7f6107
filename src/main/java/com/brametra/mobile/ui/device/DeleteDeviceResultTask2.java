/*
 * Applies a delete result posted by DeleteDeviceCallback3. It first calls
 * activity.postStatusUpdate, then finishes the activity on success, or shows a toast with the
 * failure code using the listener's context.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultTask2 implements Runnable {
    final DeleteDeviceCallback3 callback;
    final BizRet bizRet;

    DeleteDeviceResultTask2(DeleteDeviceCallback3 deleteDeviceCallback3, BizRet bizRet) {
        this.callback = deleteDeviceCallback3;
        this.bizRet = bizRet;
    }

    @Override
    public void run() {
        this.callback.owner.activity.postStatusUpdate();
        if (this.bizRet.is_ok()) {
            this.callback.owner.activity.finish();
        } else {
            Toast.makeText(this.callback.owner.context, "删除设备失败(" + this.bizRet.m_biz_code + ")", 0).show();
        }
    }
}
