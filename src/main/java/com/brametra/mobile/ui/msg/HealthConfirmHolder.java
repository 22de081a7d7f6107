/*
 * Holds the views of a health confirm row, together with the adapter. The button and cancel areas
 * are declared as plain Views, so any view kind can fill them.
 */
package com.brametra.mobile.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HealthConfirmHolder
{
    RelativeLayout dataLayout;
    RelativeLayout listLayout;
    ImageView icon;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    View buttonLayout;
    View cancelLayout;
    String type;

    final MsgAdapter adapter;

    HealthConfirmHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        this.type = "health_confirm";
    }
}
