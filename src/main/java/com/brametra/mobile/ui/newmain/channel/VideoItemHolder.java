/*
 * View references for one list-mode row. VideoListAdapter.createVideoHolder looks them up after
 * construction, bindVideoInfo fills the poster, texts, rating and pay icon, and bindVideoActions
 * wires up the more area and the play controls.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.ui.ItemViewHolder;

class VideoItemHolder extends ItemViewHolder {

    ImageView poster;

    TextView titleText;

    TextView stateText;

    TextView descText;

    StarRateView rating;

    TextView scoreText;

    RelativeLayout itemLayout;

    /**
     * Tap target for the popup menu; bindVideoActions hides it in debug mode and removes its
     * listener when the user is logged out.
     */
    RelativeLayout moreLayout;

    ImageView moreButton;

    /**
     * Receives play taps, while playButton only displays the status it is given.
     */
    LinearLayout playLayout;

    VideoPlayButton playButton;

    ImageView vipIcon;

    final VideoListAdapter adapter;

    public VideoItemHolder(VideoListAdapter videoListAdapter, View view) {
        super(view);
        adapter = videoListAdapter;
    }
}
