/*
 * Holds the views of a new device confirm row, including its OK and cancel controls, together with
 * the adapter.
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceConfirmHolder
{
    RelativeLayout dataLayout;
    RelativeLayout listLayout;
    ImageView icon;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    ImageView buttonBg;
    RelativeLayout buttonLayout;
    RelativeLayout cancelLayout;
    TextView okText;
    TextView cancelText;
    String type;

    final MsgAdapter adapter;

    DeviceConfirmHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        // Set in the constructor rather than at the declaration; the value names the row kind this
        // holder serves.
        this.type = "new_dev_confirm";
    }
}
