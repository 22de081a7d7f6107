/*
 * Finishes a device deletion on the UI thread. It hides progress, then either reports an HTTP
 * connection error or a business failure with its code, or, on success, starts a re-login with the
 * current user's mobile and password and closes the TV screen.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeviceDeleteResultRunnable implements Runnable {
    final DeviceDeleteLoadCallback loadCallback;
    final BizRet result;

    DeviceDeleteResultRunnable(DeviceDeleteLoadCallback deleteLoadCallback, BizRet bizRet) {
        this.loadCallback = deleteLoadCallback;
        this.result = bizRet;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loadCallback.tvActivity.hideProgress();
        // Connection errors are tested first, so they get the network message rather than the
        // generic delete-failure text.
        if (this.result.isHttpConnErr()) {
            ToastUtil.showToast("网络异常(" + this.result.m_biz_code + ")，请稍后再试");
        } else if (!this.result.is_ok()) {
            ToastUtil.showToast("删除设备失败(" + this.result.m_biz_code + ")");
        } else {
            // UserSession.getCurrentUser() is dereferenced twice here, so it must return a user.
            ReLoginActivity.startReLogin(this.loadCallback.tvActivity.context, "解除绑定成功", "正在更新家庭信息，请稍后...", UserSession.getCurrentUser().mobile, UserSession.getCurrentUser().password);
            this.loadCallback.tvActivity.finish();
        }
    }
}
