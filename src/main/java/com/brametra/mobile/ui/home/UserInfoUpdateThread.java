/*
 * Saves edits to a user's profile on a background thread and reports to a Handler. run() sends
 * user_id, mobile, name, sign, gender, height and age through UserMgrBiz.modifyUserInfo. Only on
 * success is the same UserInfo passed to HomeManageBiz.syncUserInfoLocal, before what 5 is posted;
 * on failure what 4 is posted with AppErr's text for the business code.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class UserInfoUpdateThread extends Thread {
    
    final Handler handler;
    final UserInfo userInfo;

    UserInfoUpdateThread(Handler handler, UserInfo userInfo) {
        this.handler = handler;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        Message message = handler.obtainMessage();
        BizRet ret = UserMgrBiz.modifyUserInfo(UserSession.getCurrentUser(), userInfo.user_id, userInfo.mobile, userInfo.name, userInfo.sign, userInfo.gender, userInfo.height, userInfo.age);
        if (ret.is_ok()) {
            HomeManageBiz.syncUserInfoLocal(userInfo);
            message.what = 5;
            message.obj = "\u6210\u529f\u4fee\u6539\u7528\u6237\u4fe1\u606f\uff01";
            handler.sendMessage(message);
        } else {
            message.what = 4;
            message.obj = AppErr.getErrMsg(ret.m_biz_code, "\u4fee\u6539\u7528\u6237\u4fe1\u606f\u5931\u8d25");
            handler.sendMessage(message);
        }
    }
}
