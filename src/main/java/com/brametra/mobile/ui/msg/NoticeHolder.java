package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views for a notice message with a close icon. Subclasses keep the "notice_msg" tag unless
 * they set their own.
 */
class NoticeHolder
{
    RelativeLayout rootLayout;
    TextView titleView;
    ImageView iconView;
    TextView contentView;
    TextView timeView;
    ImageView closeIcon;
    TextView actionView;
    String type;

    final ShareMsgAdapter adapter;

    NoticeHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "notice_msg";
    }
}
