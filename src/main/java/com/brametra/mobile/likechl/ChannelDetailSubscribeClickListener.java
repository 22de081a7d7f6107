/*
 * Likes the detail page's channel after checking login and then host connectivity, in that order.
 * Each failed check shows a toast and stops. On success it shows the progress indicator first, and
 * the add request reports back through the page's handler.
 */
package com.brametra.mobile.likechl;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;

class ChannelDetailSubscribeClickListener implements View.OnClickListener {

	final ChannelDetailActivity activity;
	ChannelDetailSubscribeClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(activity.hostActivity, "您还没有登录，请先登录 ！",
					Toast.LENGTH_SHORT).show();
		} else if (!WiseDevMgr.isCenterOnline()) {
			WiseDevMgr.refreshMainUi();
			Toast.makeText(activity.hostActivity, "主机不在线，请先连接主机!", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.showProgress(true);
			// The qq source likes the channel as a video, with qqcid set to the channel id, zid to
			// the channel type and videoType 2, the same wrapping the cancel path uses.
			if ("qq".equals(AppEnv.v_source)) {
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.qqcid = activity.channelInfo.chl_id;
				videoInfo.zid = String.valueOf(activity.channelInfo.chl_type);
				videoInfo.videoType = 2;
				LikeChannelManager.addLikeVideo(activity.handler,
						videoInfo);
			} else {
				LikeChannelManager.addLikeChannel(activity.handler,
						activity.channelInfo.chl_id);
			}
		}

	}
}
