package com.brametra.mobile.ui.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.graphics.views.AnimatedView;

/**
 * Row views for a song message: cover, artist, title, play icon and animated status.
 */
class MusicHolder
{
    RelativeLayout rootLayout;

    ImageView coverView;
    TextView artistView;
    TextView titleView;
    TextView timeView;
    ImageView playIcon;
    AnimatedView animView;
    ImageView statusIcon;
    String type;

    final ShareMsgAdapter adapter;

    MusicHolder(ShareMsgAdapter paramShareMsgAdapter)
    {
        this.adapter = paramShareMsgAdapter;
        this.type = "song";
    }
}
