/*
 * UI step posted by QueryDeviceTask on a business error: it shows a short toast with the result's
 * business code and leaves progress unchanged.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class QueryDeviceFailedToast implements Runnable {

    final QueryDeviceTask owner;
    final BizRet ret;
    QueryDeviceFailedToast(QueryDeviceTask queryDeviceTask, BizRet ret) {
        this.owner = queryDeviceTask;
        this.ret = ret;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.context, "查询安保设备信息失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
