/*
 * Runs as a TimerTask at lowered priority. It loads the user's "bp.confirm" and "weight.confirm"
 * messages, keeps those for which ShareMsgUtil.isOvertime2 returns true, and deletes them. When
 * there is nothing to delete it sends 1002 to the handler; after deleting it sends a
 * "brametra.refresh.msg" broadcast and no handler message.
 */
package com.brametra.mobile.ui.msg;

import android.content.Intent;
import android.os.Handler;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

// Removes overdue health confirm messages from the local store
public class MsgRefreshTask extends TimerTask
{
    private Handler handler;

    public MsgRefreshTask(Handler paramHandler)
    {
        this.handler = paramHandler;
    }

    /**
     * Returns an empty list when no user is signed in. "temp.confirm" messages are not part of the
     * query.
     */
    private List<ShareMsg> getConfirmMsgs()
    {
        List localList1 = new ArrayList();
        List localList2 = new ArrayList();
        localList2.add("bp.confirm");
        localList2.add("weight.confirm");
        if (UserSession.getUser() != null)
            localList1 = DBManager.getShareMsgsByTypes(UserSession.getUser().mobile, localList2);
        return localList1;
    }

    private void deleteOverdueMsgs(List<ShareMsg> paramList)
    {
        // Walks the list from last to first and deletes each message; a failed delete is only
        // logged.
        for (int i = -1 + paramList.size(); i >= 0; i--)
        {
            ShareMsg localShareMsg = paramList.get(i);
            boolean bool = DBManager.deleteShareMsg(localShareMsg);
            AppLogger.debug("OverdueMsgTask", "delOverdueMsg 删除过期消息[" + localShareMsg._id + ", " + localShareMsg.type + ", " + localShareMsg.msg_id + "], 删除结果=" + bool);
        }
        // Sent once, after every delete has been attempted, through the context's sendBroadcast
        // rather than the local broadcast MsgPushHelper uses.
        Intent localIntent = new Intent("brametra.refresh.msg");
        AppRuntime.getInstance().appContext.sendBroadcast(localIntent);
    }

    @Override
    public void run()
    {
        ThreadUtil.lowerThreadPriority();
        ArrayList localArrayList = new ArrayList();
        List localList = getConfirmMsgs();
        // The null check covers a store query that returns null.
        if ((localList == null) || (localList.size() == 0))
        {
            this.handler.sendEmptyMessage(1002);
            return;
        }
        for (int i = 0; i < localList.size(); i++)
        {
            ShareMsg localShareMsg = (ShareMsg)localList.get(i);
            if (ShareMsgUtil.isOvertime2(localShareMsg))
                localArrayList.add(localShareMsg);
        }
        if (localArrayList.size() == 0)
        {
            this.handler.sendEmptyMessage(1002);
            return;
        }
        deleteOverdueMsgs(localArrayList);
    }
}
