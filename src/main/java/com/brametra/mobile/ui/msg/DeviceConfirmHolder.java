package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views for a new-device confirm message, with accept and clear areas. The type tag is
 * "new_dev_confirm".
 */
class DeviceConfirmHolder
{
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    ImageView iconView;
    TextView titleView;
    TextView timeView;
    TextView statusView;
    ImageView deviceIcon;
    RelativeLayout acceptLayout;
    RelativeLayout clearLayout;
    TextView acceptView;
    TextView clearView;
    String type;

    final ShareMsgAdapter adapter;

    DeviceConfirmHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "new_dev_confirm";
    }
}
