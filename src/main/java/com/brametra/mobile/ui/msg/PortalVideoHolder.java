package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;

/**
 * Row views for a portal_video message. It has the same views as UserVideoHolder plus a star
 * rating and a date view.
 */
class PortalVideoHolder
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
    StarRateView rateView;
    AnimatedView animView;
    TextView viewCountView;
    TextView dateView;
    String type;

    final ShareMsgAdapter adapter;

    PortalVideoHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "portal_video";
    }
}
