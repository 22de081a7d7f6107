/*
 * Adds a member to the current user's home on a background thread and reports the outcome to the
 * caller's Handler. The constructor captures the Handler and the UserInfo whose name, sign,
 * gender, height and age are sent. run() makes one HomeMgrBiz.addHomeMember call and posts exactly
 * one message: what 5 on success, what 4 on failure.
 */
package com.brametra.mobile.ui.home;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HomeMgrBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class AddMemberThread extends Thread {
    
    final Handler handler;
    final UserInfo userInfo;

    AddMemberThread(Handler handler, UserInfo userInfo) {
        this.handler = handler;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        Message message = handler.obtainMessage();
        BizRet ret = HomeMgrBiz.addHomeMember(UserSession.getCurrentUser(), userInfo.name, userInfo.sign, userInfo.gender, userInfo.height, userInfo.age);
        if (ret.is_ok()) {
            message.what = 5;
            // arg1 is set to 0 only on the success path; the failure message keeps whatever arg1
            // the obtained message carries.
            message.arg1 = 0;
            message.obj = "\u6210\u529f\u6dfb\u52a0\u65b0\u6210\u5458\uff01";
            handler.sendMessage(message);
        } else {
            message.what = 4;
            // The literal is the default text passed to AppErr.getErrMsg together with the
            // business code.
            message.obj = AppErr.getErrMsg(ret.m_biz_code, "\u6dfb\u52a0\u65b0\u6210\u5458\u5931\u8d25\uff01");
            handler.sendMessage(message);
        }
    }
}
