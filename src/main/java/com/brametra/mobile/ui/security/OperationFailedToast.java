/*
 * UI step for a business error from openSecurity in FetchStatusRunnable: it hides the progress
 * view and shows a short failure toast with the result's business code.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class OperationFailedToast implements Runnable {

    final FetchStatusRunnable owner;
    final BizRet ret;
    OperationFailedToast(FetchStatusRunnable fetchStatusRunnable, BizRet ret) {
        this.owner = fetchStatusRunnable;
        this.ret = ret;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        Toast.makeText(owner.activity.context, "操作失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
