/*
 * Holds the views of an invite row with its ignore and accept buttons, together with the adapter.
 * Unlike the other holders, it has no type field.
 */
package com.brametra.mobile.ui.msg;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class UserInviteHolder
{
    ImageView icon;
    TextView nameText;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    Button ignoreButton;
    Button acceptButton;
    final MsgAdapter adapter;

    UserInviteHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
    }
}
