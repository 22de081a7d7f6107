/*
 * Holds the views of a user video row, together with the adapter. These are the source and time, a
 * thumbnail with the video's name, extension and size, play controls and a more button. The type
 * is "user_video", which PlayButtonListener plays through playShareMsg.
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.view.VideoPlayButton;

class UserVideoHolder
{
    RelativeLayout listLayout;
    ImageView srcIcon;
    TextView srcName;
    TextView sendTime;
    TextView videoText;
    ImageView videoImg;
    TextView videoName;
    TextView videoExt;
    TextView videoSize;
    ImageView playButton;
    AnimatedView playRound;
    ImageView moreButton;
    VideoPlayButton videoPlayButton;
    RelativeLayout moreButtonLayout;
    LinearLayout playLayout;
    String type;

    final MsgAdapter adapter;

    UserVideoHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        this.type = "user_video";
    }
}
