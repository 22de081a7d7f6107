package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

import java.util.List;

class UpdateDeviceListRunnable implements Runnable {

    final QueryDeviceInfoTask owner;
    final BizRet ret;
    UpdateDeviceListRunnable(QueryDeviceInfoTask queryDeviceInfoTask, BizRet ret) {
        this.owner = queryDeviceInfoTask;
        this.ret = ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // The server list goes straight to updateSecurityDevs, with no pendingDevs merge, unlike
        // QueryDeviceDoneRunnable.
        owner.activity.updateSecurityDevs((List<SecurityDevInfo>) ret.m_biz_object);
    }
}
