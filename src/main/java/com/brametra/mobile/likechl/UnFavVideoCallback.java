/*
 * Cancels the like on the video given at construction and ignores the result argument: it shows
 * progress, then calls LikeChannelManager with the activity's messageHandler and the current
 * channel's id.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.model.media.VideoInfo;

class UnFavVideoCallback implements ResultCallback {
    final MyFavVideoActivity activity;
    final VideoInfo info;

    UnFavVideoCallback(MyFavVideoActivity activity, VideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(Object result) {
        activity.setProgressVisible(true);
        LikeChannelManager.cancelLikeVideo(activity.messageHandler,
                info, activity.channelInfo.chl_id);
    }
}
