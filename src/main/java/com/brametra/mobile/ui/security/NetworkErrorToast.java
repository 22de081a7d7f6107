/*
 * UI step for a connection error from openSecurity in FetchStatusRunnable: it hides progress and
 * shows a short network-error toast with the result's business code.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class NetworkErrorToast implements Runnable {

    final FetchStatusRunnable owner;
    final BizRet ret;
    NetworkErrorToast(FetchStatusRunnable fetchStatusRunnable, BizRet ret) {
        this.owner = fetchStatusRunnable;
        this.ret = ret;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        Toast.makeText(owner.activity.context, "网络异常，请稍后再试(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
