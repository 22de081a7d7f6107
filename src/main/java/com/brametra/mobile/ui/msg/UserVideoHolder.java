package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.view.VideoPlayButton;

/**
 * Row views for a user_video message. It matches PortalVideoHolder without the rating and date
 * views.
 */
class UserVideoHolder
{
    RelativeLayout rootLayout;

    LinearLayout bottomLayout;
    RelativeLayout playLayout;
    ImageView coverView;
    ImageView statusIcon;
    ImageView iconView;
    TextView durationView;
    ImageView playIcon;
    VideoPlayButton playButton;
    TextView nameView;
    TextView titleView;
    TextView timeView;
    TextView subtitleView;
    AnimatedView animView;
    TextView viewCountView;
    String type;

    final ShareMsgAdapter adapter;

    UserVideoHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "user_video";
    }
}
