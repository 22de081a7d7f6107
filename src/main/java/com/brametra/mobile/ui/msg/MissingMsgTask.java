/*
 * Runs on its own thread at lowered priority and reports back through the handler. A message with
 * what 0 carries the page in obj and the clean flag in arg1; what 3 means no user is signed in,
 * and no query runs.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;
import android.os.Message;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

// Loads one page of stored messages for the current user and posts it to the handler
final class MissingMsgTask extends Thread
{
    final int pageSize;
    final Handler handler;
    final int page;
    final boolean cleanList;

    MissingMsgTask(Handler paramHandler, int paramInt1, int paramInt2, boolean paramBoolean)
    {
        this.handler = paramHandler;
        // Page numbers start at 1.
        this.page = paramInt1;
        this.pageSize = paramInt2;
        this.cleanList = paramBoolean;
    }

    @Override
    public void run()
    {
        ThreadUtil.lowerThreadPriority();
        UserInfo localUserInfo = UserSession.getUser();
        if (localUserInfo == null)
        {
            AppLogger.error("MsgBiz", "getMsgData() 获取消息数据，当前用户为空");
            this.handler.sendEmptyMessage(3);
            return;
        }
        // The offset is (page - 1) * pageSize, so page 3 with pageSize 20 reads up to 20 rows
        // starting at row 40, filtered by the user's home id and mobile.
        List localList = DBManager.getShareMsgs((this.page - 1) * this.pageSize, this.pageSize, localUserInfo.home_id, localUserInfo.mobile);
        Message localMessage = new Message();
        localMessage.what = 0;
        // Message fields are ints, so the boolean travels as 1 for true and 0 for false.
        localMessage.arg1 = (this.cleanList ? 1 : 0);
        localMessage.obj = localList;
        this.handler.sendMessage(localMessage);
        AppLogger.debug("MsgBiz", "getMsgData(), 分页查询消息，isCleanListView=" + this.cleanList + ", 查询到的消息数：msgList.size=" + localList.size());
    }
}
