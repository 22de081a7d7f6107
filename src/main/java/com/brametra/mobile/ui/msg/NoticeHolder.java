/*
 * Holds the views of a notice row, including a delete button, together with the adapter.
 * HealthNoticeHolder extends it.
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NoticeHolder
{
    RelativeLayout listLayout;
    TextView nameText;
    ImageView icon;
    TextView titleText;
    TextView timeText;
    ImageView deleteButton;
    TextView contentText;
    String type;

    final MsgAdapter adapter;

    NoticeHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        this.type = "notice_msg";
    }
}
