/*
 * Changes the current user's password on a background thread and reports to a Handler. run()
 * passes the old and new password to UserMgrBiz.modifyUserPwd. It posts what 1 with the new
 * password as obj on success, or what 2 with an error text on failure.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

final class ChangePasswordThread extends Thread {
    
    final String oldPassword;
    final String newPassword;
    final Handler handler;

    ChangePasswordThread(String oldPassword, String newPassword, Handler handler) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet ret = UserMgrBiz.modifyUserPwd(UserSession.getCurrentUser(), oldPassword, newPassword);
        if (ret.is_ok()) {
            // These messages are built with new Message() rather than obtained from the handler;
            // sendMessage sets the target itself, so delivery is the same.
            Message message = new Message();
            message.what = 1;
            message.obj = newPassword;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            message.obj = AppErr.getErrMsg(ret.m_biz_code, "\u4fee\u6539\u7528\u6237\u5bc6\u7801\u5931\u8d25");
            handler.sendMessage(message);
        }
    }
}
