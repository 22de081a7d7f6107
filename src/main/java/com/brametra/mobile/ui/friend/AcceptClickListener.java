/*
 * Handles a tap on a message row's accept button. It looks up the row's SysMsg by the position
 * captured when the row was bound, then forwards it to the adapter's acceptListener.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

import com.brametra.mobile.model.SysMsg;

import org.ixvarex.env.app.log.AppLogger;

class AcceptClickListener implements View.OnClickListener {
    final FriendMsgAdapter owner;
    private int position;

    public AcceptClickListener(FriendMsgAdapter friendmsgadapter1, int i) {
        owner = friendmsgadapter1;
        position = i;
    }

    public void onClick(View v) {
        SysMsg sysmsg = (SysMsg) owner.getItem(position);
        // getItem returns null when position is past the list end. That case and a missing
        // acceptListener are only logged, so nothing is forwarded.
        if (sysmsg == null)
            AppLogger.error("FriendMsgAdapter", "onClick() \u8981\u64cd\u4f5c\u7684\u9080\u8bf7\u6d88\u606f\u4e3a\u7a7a");
        else if (owner.acceptListener == null)
            AppLogger.error("FriendMsgAdapter", "onClick() \u540c\u610f\u597d\u53cb\u9080\u8bf7\u76d1\u542c\u5668\u4e3a\u7a7a");
        else
            owner.acceptListener.onAccept(position, sysmsg);
    }
}
