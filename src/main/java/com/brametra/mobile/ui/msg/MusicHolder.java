/*
 * Holds the views of a song message row, including a play button, an animated view and a more
 * button, together with the adapter; the type is "song".
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;

class MusicHolder
{
    RelativeLayout listLayout;
    ImageView srcIcon;
    TextView srcName;
    TextView sendTime;
    TextView commentText;
    ImageView playButton;
    AnimatedView playRound;
    ImageView moreButton;
    String type;

    final MsgAdapter adapter;

    MusicHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        this.type = "song";
    }
}
