/*
 * Checks whether a mobile number is registered, on a background thread, and reports to a Handler.
 * run() calls HomeManageBiz.queryMobileStatus with the target mobile and the current user's
 * mobile. Success posts what 1005 with a Bundle holding "mobile" and "user_type"; failure posts
 * what 1006 with the business code in arg1 and an error text.
 */
package com.brametra.mobile.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class RegisterStatusThread extends Thread {
    
    final String mobile;
    final Handler handler;

    RegisterStatusThread(String mobile, Handler handler) {
        this.mobile = mobile;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        try {
            BizRet ret = HomeManageBiz.queryMobileStatus(mobile, UserSession.getCurrentUser().mobile);
            if (!ret.is_ok()) {
                Message message = handler.obtainMessage();
                message.what = 1006;
                message.arg1 = ret.m_biz_code;
                message.obj = AppErr.getErrMsg(ret.m_biz_code, "\u67e5\u8be2[" + mobile + "]\u7684\u6ce8\u518c\u72b6\u6001\u5f02\u5e38");
                handler.sendMessage(message);
            } else {
                // The status object is unboxed to int; a null or non-Integer object throws here
                // and lands in the catch.
                int userType = (Integer) ret.m_biz_object;
                Bundle data = new Bundle();
                data.putString("mobile", mobile);
                data.putInt("user_type", userType);
                Message message = handler.obtainMessage();
                message.what = 1005;
                message.setData(data);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("HomeManageBiz", e);
            // The catch posts an empty 1006, so obj is null and arg1 is 0.
            handler.sendEmptyMessage(1006);
        }
    }
}
