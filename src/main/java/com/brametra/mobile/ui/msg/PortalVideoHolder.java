/*
 * Holds the views of a portal video row, together with the adapter. These are the source and time,
 * image, title, description, star rating with score and state texts, play controls and a more
 * button. The type is "portal_video", one of the two types PlayButtonListener plays through
 * playShareMsg.
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;

class PortalVideoHolder
{
    RelativeLayout listLayout;
    ImageView srcIcon;
    TextView srcName;
    TextView sendTime;
    TextView msgText;
    ImageView msgImg;
    TextView msgTitle;
    TextView msgDesc;
    StarRateView scoreBar;
    TextView scoreText;
    TextView stateText;
    ImageView playButton;
    AnimatedView playRound;
    ImageView moreButton;
    RelativeLayout moreButtonLayout;
    VideoPlayButton videoPlayButton;
    LinearLayout playLayout;
    String type;

    final MsgAdapter adapter;

    PortalVideoHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
        this.type = "portal_video";
    }
}
