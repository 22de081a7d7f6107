/*
 * Runs on the UI thread after a delete request and hides progress. It then shows a network toast
 * or a failure toast carrying m_biz_code, or closes the activity on success.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultTask3 implements Runnable {
    final BizRet ret;
    final DeleteDeviceCallback4 callback;

    DeleteDeviceResultTask3(DeleteDeviceCallback4 callback, BizRet ret) {
        this.callback = callback;
        this.ret = ret;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        if (ret.isHttpConnErr()) {
            ToastUtil.show("网络异常(" + ret.m_biz_code + ")，请稍后再试");
        } else if (!ret.is_ok()) {
            ToastUtil.show("删除设备失败(" + ret.m_biz_code + ")");
        } else {
            callback.activity.finish();
        }
        // The dialog is dismissed in all three branches, including after finish.
        callback.dialog.dismiss();

    }
}
