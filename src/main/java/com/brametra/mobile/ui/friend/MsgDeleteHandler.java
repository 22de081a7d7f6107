/*
 * Handles delete requests for the message list. arg1 carries the row position, and what code 1
 * asks the activity to delete the invitation at that position; other codes do nothing.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.model.SysMsg;

class MsgDeleteHandler extends Handler {
    final FriendMsgActivity activity;

    MsgDeleteHandler(FriendMsgActivity friendmsgactivity) {
        super();
        activity = friendmsgactivity;
    }

    public void handleMessage(Message message) {
        int i;
        SysMsg sysmsg;
        i = message.arg1;
        sysmsg = null;
        if (message.obj == null || !(message.obj instanceof SysMsg)) {
            if (activity.msgAdapter.getItem(i) != null)
                sysmsg = (SysMsg) activity.msgAdapter.getItem(i);
        } else {
            sysmsg = (SysMsg) message.obj;
        }
        switch (message.what) {
            case 1:
                activity.deleteInviteMsg(i);
                break;
        }
    }
}
