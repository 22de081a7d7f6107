/*
 * UI step posted by QuerySecurityServiceTask on a business error: it shows a short toast with the
 * business code and touches neither progress nor the switch state.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class QuerySecurityServiceFailedToast implements Runnable {

    final QuerySecurityServiceTask owner;
    final BizRet ret;
    QuerySecurityServiceFailedToast(QuerySecurityServiceTask querySecurityServiceTask, BizRet ret) {
        this.owner = querySecurityServiceTask;
        this.ret = ret;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.context, "安保服务查询失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
    }
}
