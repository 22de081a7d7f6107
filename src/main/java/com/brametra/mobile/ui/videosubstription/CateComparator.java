/*
 * Comparator that sorts subscription categories by ascending integer-like cate_rank; equal ranks
 * compare as 0.
 */
package com.brametra.mobile.ui.videosubstription;

import com.brametra.sdk.model.user.VideoSubCateInfo;

import java.util.Comparator;

/**
 * Orders categories by cate_rank, lowest first.
 */
class CateComparator implements Comparator<VideoSubCateInfo> {
    final VideoSubscriptionActivity activity;

    CateComparator(VideoSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(VideoSubCateInfo a, VideoSubCateInfo b) {
        // Compares directly rather than subtracting, so no difference between two ranks is
        // computed and none can overflow.
        return a.cate_rank < b.cate_rank ? -1 : (a.cate_rank == b.cate_rank ? 0 : 1);
    }
}
