/*
 * Caches the child views of one list row for RecommendChlAdapter. createVideoView fills these
 * fields right after construction, and the holder is reused for both video and channel rows.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.ui.ItemViewHolder;

class VideoViewHolder extends ItemViewHolder {
    ImageView poster;
    TextView titleText;
    TextView stateText;
    /**
     * scoreBar and scoreText show a video's mark; ratingBar shows a channel's chl_rate.
     */
    StarRateView scoreBar;
    RatingBar ratingBar;
    RelativeLayout listLayout;
    TextView descText;
    TextView scoreText;
    /**
     * moreLayout takes the tap, and moreButton is only its icon.
     */
    RelativeLayout moreLayout;
    ImageView moreButton;
    /**
     * playLayout takes the tap, and playButton only shows the status.
     */
    VideoPlayButton playButton;
    LinearLayout playLayout;

    final RecommendChlAdapter adapter;

    public VideoViewHolder(RecommendChlAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
