/*
 * Comparator that sorts subscription channels by ascending channel_rank; equal ranks give 0, so a
 * stable sort keeps their input order.
 */
package com.brametra.mobile.ui.videosubstription;

import com.brametra.sdk.model.user.VideoSubChannel;

import java.util.Comparator;

/**
 * Orders channels by channel_rank, lowest first.
 */
class ChannelComparator implements Comparator<VideoSubChannel> {
    final VideoSubscriptionActivity activity;

    ChannelComparator(VideoSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(VideoSubChannel a, VideoSubChannel b) {
        // Compares directly instead of subtracting, so extreme rank values cannot overflow.
        return a.channel_rank < b.channel_rank ? -1 : (a.channel_rank == b.channel_rank ? 0 : 1);
    }
}
