/*
 * Opens the detail screen of the home that sent a tapped invitation, keyed by the message's source
 * home id.
 */
package com.brametra.mobile.ui.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.mobile.model.SysMsg;

import org.ixvarex.env.app.log.AppLogger;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final FriendMsgActivity activity;

    MsgItemClickListener(FriendMsgActivity friendmsgactivity) {
        activity = friendmsgactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        SysMsg sysmsg = null;
        String s = "";
        // A position past the list end yields no message, so s stays empty and the click is only
        // logged, the same as for a message with no src_home_id.
        if (activity.msgAdapter.getItem(i) != null)
            sysmsg = (SysMsg) activity.msgAdapter.getItem(i);
        if (sysmsg != null)
            s = sysmsg.src_home_id;
        if (TextUtils.isEmpty(s))
            AppLogger.error("FriendMsgActivity", "onItemClick() \u597d\u53cb\u5bb6\u5ead\u9080\u8bf7\u6d88\u606f\u4e2d\u7684\u6e90\u5bb6\u5ead\u0049\u0044\u4e3a\u7a7a");
        else
            activity.openHomeDetail(s, sysmsg);
    }
}
