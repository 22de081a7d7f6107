/*
 * UI step for a business error from closeSecurity in ClearAlarmRunnable: it hides the progress
 * view, then shows a short toast with the result's business code.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class ClearAlarmFailedToast implements Runnable {

    final ClearAlarmRunnable owner;
    final BizRet ret;
    ClearAlarmFailedToast(ClearAlarmRunnable clearAlarmRunnable, BizRet ret) {
        this.owner = clearAlarmRunnable;
        this.ret = ret;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        Toast.makeText(owner.activity.context, "操作失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
