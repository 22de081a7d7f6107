package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

/**
 * closeSecurity, or clearUltraAlarm after it, hit a connection error. Progress is hidden before
 * the toast.
 */
class ClearAlarmNetworkErrorToast implements Runnable {

    final ClearAlarmRunnable owner;
    final BizRet ret;
    ClearAlarmNetworkErrorToast(ClearAlarmRunnable clearAlarmRunnable, BizRet ret) {
        this.owner = clearAlarmRunnable;
        this.ret = ret;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        Toast.makeText(owner.activity.context, "网络异常，请稍后再试(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
