package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.view.VideoPlayButton;

/**
 * Row views for a chl_video message. The type string matches the ShareMsg.type value that
 * PlayButtonListener checks.
 */
class ChlVideoHolder
{
    RelativeLayout rootLayout;

    LinearLayout bottomLayout;
    RelativeLayout playLayout;
    ImageView coverView;
    ImageView iconView;
    TextView durationView;
    ImageView playIcon;
    VideoPlayButton playButton;
    TextView nameView;
    TextView titleView;
    TextView timeView;
    TextView subtitleView;
    RatingBar ratingBar;
    String type = "chl_video";

    final ShareMsgAdapter adapter;

    ChlVideoHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
    }
}
