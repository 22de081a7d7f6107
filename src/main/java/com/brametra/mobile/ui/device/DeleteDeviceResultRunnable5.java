/*
 * Applies a deletion result on the activity handler's thread: loading is hidden first, then
 * success closes the control screen and failure shows a toast with the business code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable5 implements Runnable {
    final DeleteDeviceLoadCallback3 parent;

    final BizRet ret;

    DeleteDeviceResultRunnable5(DeleteDeviceLoadCallback3 parent, BizRet ret) {
        this.parent = parent;
        this.ret = ret;
    }

    @Override
    public void run() {
        parent.parent.activity.hideLoading();
        if (ret.is_ok()) {
            parent.parent.activity.finish();
        } else {
            // 删除设备失败
            Toast.makeText(parent.parent.context, "删除设备失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
