/*
 * Loads one user's info by userId on a background thread and reports to a Handler. A failed
 * request posts what 3 with the business code in arg1; success posts what 0 with the returned
 * UserInfo as obj.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class UserInfoLoadThread extends Thread {
    
    final String userId;
    final Handler handler;

    UserInfoLoadThread(String userId, Handler handler) {
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // The session user is read once, and that same reference is used both for the request and
        // for the later null check.
        UserInfo cachedUser = UserSession.getCurrentUser();
        BizRet ret = UserMgrBiz.getUserInfo(cachedUser, userId);
        if (!ret.is_ok()) {
            Message errorMessage = handler.obtainMessage();
            errorMessage.what = 3;
            errorMessage.arg1 = ret.m_biz_code;
            handler.sendMessage(errorMessage);
            return;
        }
        UserInfo resultInfo = (UserInfo) ret.m_biz_object;
        // A null session user yields a bare what 3 with arg1 0, and this happens after the request
        // has already run.
        if (cachedUser == null) {
            handler.sendEmptyMessage(3);
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = resultInfo;
        handler.sendMessage(message);
    }
}
