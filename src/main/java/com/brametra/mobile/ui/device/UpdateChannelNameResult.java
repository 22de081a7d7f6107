/*
 * Runnable posted with the outcome of a channel rename. Success reloads the channel names shown. A
 * connection error and any other failure show different toasts, the latter with the business code.
 * Loading is always hidden.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class UpdateChannelNameResult implements Runnable {
    final UpdateChannelNameTask task;
    final BizRet ret;

    UpdateChannelNameResult(UpdateChannelNameTask task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    public void run() {
        if (ret.is_ok()) {
            this.task.activity.refreshChannelNames();
        } else if (ret.isHttpConnErr()) {
            Toast.makeText(this.task.activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.task.activity.context, "修改按键名称失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
        }
        task.activity.hideLoading();
    }
}
