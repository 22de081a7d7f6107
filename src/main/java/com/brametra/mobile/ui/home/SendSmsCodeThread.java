/*
 * Requests an SMS verification code for the given mobile on a background thread and reports to a
 * Handler. run() calls UserMgrBiz.getVerifyCode with the current user and the mobile. It posts
 * what 5 with a fixed notice on success, or what 4 with AppErr's text for the business code on
 * failure, the same what values the add-member and user-update threads post.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

final class SendSmsCodeThread extends Thread {
    
    final Handler handler;
    final String mobile;

    SendSmsCodeThread(Handler handler, String mobile) {
        this.handler = handler;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        Message message = handler.obtainMessage();
        BizRet ret = UserMgrBiz.getVerifyCode(UserSession.getCurrentUser(), mobile);
        if (ret.is_ok()) {
            message.what = 5;
            message.obj = "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u53d1\u51fa\u3002";
            handler.sendMessage(message);
        } else {
            message.what = 4;
            message.obj = AppErr.getErrMsg(ret.m_biz_code, "\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01");
            handler.sendMessage(message);
        }
    }
}
