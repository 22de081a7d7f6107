/*
 * Click listener that opens a health record through the adapter. It passes the action string given
 * at bind time and the type of the row's message.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;

import com.brametra.sdk.model.user.ShareMsg;

class HealthNoticeClickListener
        implements View.OnClickListener
{
    final MsgAdapter adapter;
    final String action;
    final ShareMsg msg;

    HealthNoticeClickListener(MsgAdapter paramShareMsgAdapter, String paramString, ShareMsg paramShareMsg)
    {
        this.adapter = paramShareMsgAdapter;
        this.action = paramString;
        this.msg = paramShareMsg;
    }

    @Override
    public void onClick(View paramView)
    {
        this.adapter.startHealthRecord(this.action, this.msg.type);
    }
}
