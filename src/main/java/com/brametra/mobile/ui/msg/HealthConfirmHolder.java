package com.brametra.mobile.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views for a health confirm message. The type tag is "health_confirm", not the message's own
 * type string.
 */
class HealthConfirmHolder
{
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    ImageView iconView;
    TextView titleView;
    TextView timeView;
    TextView statusView;
    View acceptButton;
    View cancelButton;
    String type;

    final ShareMsgAdapter adapter;

    HealthConfirmHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "health_confirm";
    }
}
