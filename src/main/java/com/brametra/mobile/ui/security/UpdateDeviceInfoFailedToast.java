/*
 * UI step posted by QueryDeviceInfoTask on a business error: it shows a short toast with the
 * result's business code, and QueryDeviceInfoTask hides the progress itself.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class UpdateDeviceInfoFailedToast implements Runnable {

    final QueryDeviceInfoTask owner;
    final BizRet ret;
    UpdateDeviceInfoFailedToast(QueryDeviceInfoTask queryDeviceInfoTask, BizRet ret) {
        this.owner = queryDeviceInfoTask;
        this.ret = ret;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.context, "更新安保设备信息失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
