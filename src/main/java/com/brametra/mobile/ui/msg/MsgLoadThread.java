/*
 * Background thread that reads one page of share messages for the current user's home_id and
 * mobile from the local database. It posts the page to the fragment's dataHandler as what 1, which
 * MsgResultHandler passes to onMsgsAppended.
 */
package com.brametra.mobile.ui.msg;

import android.os.Message;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

class MsgLoadThread extends Thread {
    final MsgListFragment fragment;
    private final int offset;
    private final int pageIndex;
    private final int pageSize;

    MsgLoadThread(MsgListFragment msgListFragment, int i, int i2, int i3) {
        this.fragment = msgListFragment;
        this.pageIndex = i;
        this.offset = i2;
        this.pageSize = i3;
    }

    @Override
    public void run() {
        // Lower priority keeps the database reads from competing with the UI thread.
        ThreadUtil.lowerThreadPriority();
        // currentPage and totalPages are written from this worker thread before the page is
        // posted.
        this.fragment.currentPage = this.pageIndex;
        // The page count is computed for pages of 50 whatever pageSize was given; offset and
        // pageSize alone choose which rows are returned.
        this.fragment.totalPages = DBManager.getShareMsgPageCount(50, UserSession.getUser().home_id, UserSession.getUser().mobile);
        List<ShareMsg> shareMsgs = DBManager.getShareMsgs(this.offset, this.pageSize, UserSession.getUser().home_id, UserSession.getUser().mobile);
        Message message = new Message();
        message.what = 1;
        message.obj = shareMsgs;
        this.fragment.dataHandler.sendMessage(message);
    }
}
