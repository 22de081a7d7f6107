/*
 * Runnable posted with the result of the channel name query. Success refreshes the channel names
 * shown, while connection errors and other failures each show their own toast. The loading
 * indicator is hidden in every case.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class LoadSwitchNameResult implements Runnable {
    final LoadSwitchNameTask task;
    final BizRet ret;

    LoadSwitchNameResult(LoadSwitchNameTask task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    public void run() {
        if (ret.is_ok()) {
            this.task.activity.refreshChannelNames();
        } else if (ret.isHttpConnErr()) {
            Toast.makeText(this.task.activity.context, "网络异常，查询开关名称失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.task.activity.context, "查询开关名称失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
        }
        task.activity.hideLoading();
    }
}
