/*
 * Handles an unbind result on the UI thread after hiding progress. A connection error or non-ok
 * result shows a toast with m_biz_code and leaves the screen open. Success starts ReLoginActivity
 * with the session's stored mobile and password, then closes this activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class UnbindDeviceResultTask implements Runnable {

    final UnbindDeviceCallback callback;
    final BizRet ret;

    UnbindDeviceResultTask(UnbindDeviceCallback callback, BizRet ret) {
        this.callback = callback;
        this.ret = ret;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        // Connection errors are tested first, so they get the network message instead of the
        // generic failure one.
        if (ret.isHttpConnErr()) {
            ToastUtil.show("网络异常(" + ret.m_biz_code + ")，请稍后再试");
        } else if (!ret.is_ok()) {
            ToastUtil.show("删除设备失败(" + ret.m_biz_code + ")");
        } else {
            ReLoginActivity.startReLogin(
                    callback.activity.context,
                    "解除绑定成功",
                    "正在更新家庭信息，请稍后...",
                    UserSession.getInstance().mobile,
                    UserSession.getInstance().password
            );
            callback.activity.finish();
        }
    }

}
