/*
 * Timer job for DeviceCenterFragment. run loads the current user's share messages of the two
 * handled types and picks the ones ShareMsgUtil.isOvertime2 marks as expired. After the deletions,
 * it posts a runnable to the given handler so the adapter reload happens on that handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Timer job that deletes expired share messages of the current user from the local database, then
 * asks the fragment's adapter to reload messages.
 */
class OvertimeMsgTask
        extends TimerTask {
    final DeviceCenterFragment fragment;
    /**
     * The refresh is posted through this handler, so the timer thread itself never touches the
     * fragment's adapter.
     */
    private Handler handler;

    public OvertimeMsgTask(DeviceCenterFragment fragment1, Handler handler1) {
        super();
        fragment = fragment1;
        this.handler = handler1;
    }

    /**
     * When no user is logged in, this returns an empty list without querying the database, and run
     * then posts EmptyShareMsgRefresher.
     */
    private List<ShareMsg> loadShareMsgs() {
        List<ShareMsg> msgs = new ArrayList();
        List<String> types = new ArrayList();
        types.add("10");
        types.add("wise.req");
        if (UserSession.getCurrentUser() != null) {
            msgs = DBManager.getShareMsgsByTypes(UserSession.getCurrentUser().mobile, types);
        }

        return msgs;
    }

    private void deleteOvertimeMsgs(List<ShareMsg> msgs) {
        // Walks from the last message to the first. Each deletion result is only logged, so a
        // failed delete neither stops the loop nor changes what gets refreshed.
        int i = msgs.size() - 1;

        while (i >= 0) {
            ShareMsg msg = msgs.get(i);
            boolean deleted = DBManager.deleteShareMsg(msg);
            AppLogger.debug("DeviceCenterFragment", "delOvertimeMsg() 删除过期消息[" + msg._id + ", " + msg.type
                    + ", " + msg.msg_id + "], 删除结果=" + deleted);
            --i;
        }
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        List<ShareMsg> overtimeMsgs = new ArrayList();
        List<ShareMsg> msgs = loadShareMsgs();
        // A null or empty list skips filtering altogether and goes straight to
        // EmptyShareMsgRefresher.
        if (msgs != null && msgs.size() != 0) {
            int i;
            for (i = 0; i < msgs.size(); ++i) {
                ShareMsg msg = msgs.get(i);
                if (ShareMsgUtil.isOvertime2(msg)) {
                    overtimeMsgs.add(msg);
                }
            }

            // Expired messages are deleted first, then the list is refreshed either way.
            if (overtimeMsgs.size() != 0) {
                this.deleteOvertimeMsgs(overtimeMsgs);
            }
            this.handler.post(new FilteredEmptyRefresher(this));

            return;
        }

        this.handler.post(new EmptyShareMsgRefresher(this));
    }
}
