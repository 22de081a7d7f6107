/*
 * When its result arrives, shows the page's progress indicator and sends a cancel-like request for
 * the page's channel, with replies going to the page's handler.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;

class ChannelDetailLoginCallback implements ResultCallback {

	final ChannelDetailActivity activity;
	ChannelDetailLoginCallback(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onResult(Object pArg) {
		// 更新界面
		activity.showProgress(true);
		// With the qq source the channel is wrapped as a VideoInfo (videoType 2, channel type as
		// zid) and cancelled as a video; otherwise it is cancelled by channel id.
		if ("qq".equals(AppEnv.v_source)) {
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.qqcid = activity.channelInfo.chl_id;
			videoInfo.videoType = 2;
			videoInfo.zid = String.valueOf(activity.channelInfo.chl_type);
			LikeChannelManager.cancelLikeVideo(activity.handler, videoInfo,
					activity.channelInfo.chl_id);
		} else {
			LikeChannelManager.cancelLikeChannel(activity.handler,
					activity.channelInfo.chl_id);
		}

	}

}
