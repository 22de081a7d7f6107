/*
 * Caches the views of one FriendMsgAdapter row: the home icon, the name and signature text, the
 * status text, the send time and the status button container.
 */
package com.brametra.mobile.ui.friend;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MsgViewHolder {
    final FriendMsgAdapter owner;

    public ImageView homeIcon;
    public TextView homeName;
    public TextView homeSign;
    public TextView msgStatus;
    public TextView msgTime;
    public RelativeLayout statusButton;

    MsgViewHolder(FriendMsgAdapter friendmsgadapter1) {
        owner = friendmsgadapter1;
    }
}
