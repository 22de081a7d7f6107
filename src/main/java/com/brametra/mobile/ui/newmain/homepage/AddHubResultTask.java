/*
 * Turns the result of a hub-binding request into feedback on HubBindingActivity, posted to the UI
 * thread by AddHubTask: a connection error, a bind failure with a message chosen by business code,
 * or success.
 */
package com.brametra.mobile.ui.newmain.homepage;

import com.brametra.sdk.model.common.BizRet;

class AddHubResultTask implements Runnable {
    final AddHubTask task;
    final BizRet ret;

    AddHubResultTask(AddHubTask task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    @Override
    public void run() {
        // Connection errors are checked before is_ok, so they always get the network message.
        if (ret.isHttpConnErr()) {
            task.activity.showError("网络异常(" + ret.m_biz_code + "),请重试");
        } else if (!ret.is_ok()) {
            // Codes 5208 and 5209 each get a fixed message; any other code goes into the generic
            // text, e.g. 5300 shows "主机添加失败(5300)，请稍后重试".
            task.activity.showError(ret.m_biz_code == 5208 ? "主机添加失败，您已绑定主机"
                    : ret.m_biz_code == 5209 ? "主机添加失败，该主机已被他人绑定"
                    : "主机添加失败(" + ret.m_biz_code + ")，请稍后重试");
        } else {
            // pending is set before showSuccess; HubBindingClickListener reads it to choose
            // re-login over a plain close.
            task.activity.pending = true;
            task.activity.showSuccess();
        }
    }
}
