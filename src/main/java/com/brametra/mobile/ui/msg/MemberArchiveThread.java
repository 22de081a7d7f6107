/*
 * Runs a background step that can first update a family member's profile and then confirm a shared
 * health-data message for that member. When addMember is true, UserMgrBiz.modifyUserInfo is called
 * with the member's stored fields before the confirmation. Confirmation and its success reporting
 * go to ShareMsgUtil.confirmHealthData, which receives the same handler, member, message and
 * session user. This class sends only the 1062 failure message, and only when either step throws.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class MemberArchiveThread extends Thread
{

    final boolean addMember;
    final FamilyMemberInfo member;
    final Handler handler;
    final ShareMsg shareMsg;

    MemberArchiveThread(boolean flag, FamilyMemberInfo familymemberinfo, Handler handler1, ShareMsg sharemsg)
    {
        addMember = flag;
        member = familymemberinfo;
        handler = handler1;
        shareMsg = sharemsg;
    }

    @Override
    public void run()
    {
        try
        {
            ThreadUtil.lowerThreadPriority();
            UserInfo userinfo = UserSession.getCurrentUser();
            // The profile update runs first and must finish before confirmation starts, because
            // both calls sit in the same try block.
            if (addMember)
                UserMgrBiz.modifyUserInfo(userinfo, member.user_id, member.mobile, member.sign_name, member.sign, member.gender, member.height, member.age);
            ShareMsgUtil.confirmHealthData(handler, member, shareMsg, userinfo);
            return;
        }
        catch (Exception exception)
        {
            // Exceptions are logged and the handler gets a failure message.
            exception.printStackTrace();
            AppLogger.errorException("MsgBiz", exception);
            // obtainMessage(what, obj) leaves arg1 unset, so unlike BpConfirmThread this failure
            // message carries no _id.
            handler.sendMessage(handler.obtainMessage(1062, "确认体重健康数据异常"));
        }
    }
}
