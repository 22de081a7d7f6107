/*
 * Handles a finished load result on the UI thread. Progress is hidden first. The result is then
 * sorted into a connection error, a success or any other failure, tested in that order.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class OttBoxUnbindResultRunnable implements Runnable {

    final OttBoxDataLoadCallback callback;
    final BizRet result;

    OttBoxUnbindResultRunnable(OttBoxDataLoadCallback callback, BizRet result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();

        // The connection error test comes before is_ok, so network failures get their own toast
        // with the code.
        if (result.isHttpConnErr()) {
            ToastUtil.show("网络异常(" + result.m_biz_code + ")，请稍后再试");
        } else if(result.is_ok()) {
            // On success the user is sent through ReLoginActivity with the current session's
            // mobile and password, and this screen is then finished.
            ReLoginActivity.startReLogin(callback.activity.context,
                    "解除绑定成功",
                    "正在更新家庭信息，请稍后...",
                    UserSession.current().mobile,
                    UserSession.current().password
                    );
            callback.activity.finish();
        } else {
            ToastUtil.show("删除设备失败(" + result.m_biz_code + ")");
        }
    }
}
