package com.brametra.mobile.ui.msg;

import android.os.Handler;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.UserMgrBiz;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * Runs off the main thread at lowered priority. If syncRemote is true, the member's profile is
 * pushed first; then ShareMsgUtil.confirmEarTemp runs for the same user. Any exception is logged and
 * the handler gets a failure message.
 */
final class FamilyMemberSyncThread extends Thread
{
    final boolean syncRemote;
    final FamilyMemberInfo member;
    final Handler handler;
    final ShareMsg msg;
    FamilyMemberSyncThread(boolean syncRemote, FamilyMemberInfo member, Handler uiHandler, ShareMsg msg)
    {
    	this.syncRemote = syncRemote;
    	this.member = member;
    	this.handler = uiHandler;
    	this.msg = msg;
    }

    @Override
    public void run()
    {
    	try
    	{
    		ThreadUtil.lowerThreadPriority();
    		
    		UserInfo user = UserSession.getCurrentUser();
    		if(syncRemote)
    		{
    			UserMgrBiz.modifyUserInfo(user,
    					member.user_id, member.mobile,
    					member.sign_name, member.sign,
    					member.gender, member.height,
    					member.age);
    		}
    		ShareMsgUtil.confirmEarTemp(handler, member, msg, user);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppLogger.errorException("MsgBiz", e);
			handler.sendMessage(handler.obtainMessage(1062, "确认耳温健康数据异常"));
		}
    }
}
