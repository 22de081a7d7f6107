/*
 * Runs once a channel to unfavourite is chosen: it receives the ChannelInfo as an Object, shows
 * progress, then asks LikeChannelManager to cancel the like and passes the activity's
 * messageHandler. The video source and the channel type decide which cancel call is used.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;

import org.ixvarex.env.app.log.AppLogger;

class UnFavChannelCallback implements ResultCallback {
    final MyFavChlListActivity activity;

    UnFavChannelCallback(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            AppLogger.error("MyFavChlListActivity", "unFavChl() 取消喜爱频道，取消喜爱的频道/视频为空!");
        } else {
            ChannelInfo channelInfo = (ChannelInfo) result;
            activity.setProgressVisible(true);
            // With source "qq" a VideoInfo is built from the channel, taking its id as qqcid, its
            // type as zid and videoType 2, and is cancelled as a video; otherwise type 20 cancels
            // a channel and other types cancel their v_info.
            if ("qq".equals(AppEnv.v_source)) {
                VideoInfo video = new VideoInfo();
                video.qqcid = channelInfo.chl_id;
                video.zid = String.valueOf(channelInfo.chl_type);
                video.videoType = 2;
                LikeChannelManager.cancelLikeVideo(activity.messageHandler, video, channelInfo.chl_id);
            } else if (channelInfo.chl_type == 20) {
                LikeChannelManager.cancelLikeChannel(activity.messageHandler, channelInfo.chl_id);
            } else if (channelInfo.v_info != null) {
                LikeChannelManager.cancelLikeVideo(activity.messageHandler, channelInfo.v_info, channelInfo.chl_id);
            } else {
                AppLogger.error("MyFavChlListActivity", "unFavChl() 取消喜爱视频，频道中的视频为空channelInfo.v_info==null");
            }
        }
    }
}
