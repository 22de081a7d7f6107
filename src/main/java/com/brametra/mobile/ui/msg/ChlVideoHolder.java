/*
 * Holds the views of one list row for a channel video message, together with the adapter the row
 * belongs to, so the row can be rebound without looking its views up again.
 */
package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.view.VideoPlayButton;

class ChlVideoHolder
{
    RelativeLayout listLayout;
    ImageView srcIcon;
    TextView srcName;
    TextView sendTime;
    TextView msgText;
    ImageView msgImg;
    TextView msgTitle;
    TextView msgDesc;
    RatingBar scoreBar;
    ImageView moreButton;
    RelativeLayout moreButtonLayout;
    VideoPlayButton videoPlayButton;
    LinearLayout playLayout;
    /**
     * Fixed at "chl_video". PlayButtonListener checks for the same ShareMsg.type value before
     * playing a message through its ChannelInfo.
     */
    String type = "chl_video";

    final MsgAdapter adapter;

    ChlVideoHolder(MsgAdapter paramMsgAdapter)
    {
        this.adapter = paramMsgAdapter;
    }
}
