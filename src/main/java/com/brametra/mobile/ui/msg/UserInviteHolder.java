package com.brametra.mobile.ui.msg;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for an invite. This is the only holder here without a type tag or root layout.
 */
class UserInviteHolder
{
    ImageView avatarView;
    TextView nameView;
    TextView messageView;
    TextView timeView;
    TextView statusView;
    Button ignoreButton;
    Button acceptButton;

    final ShareMsgAdapter adapter;

    UserInviteHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
    }
}
