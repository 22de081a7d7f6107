/*
 * Shares the detail page's channel after the same login and host-online checks as the other page
 * actions. A channel with videoType 1 is shared as a portal video, the first in its video list;
 * any other channel is shared whole. The resulting ShareMsg goes to
 * ShareVideoActivity.startShareActivity.
 */
package com.brametra.mobile.likechl;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;

class ShareChannelClickListener implements View.OnClickListener {

	final ChannelDetailActivity activity;
	ShareChannelClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View arg0) {

		// 未登录
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(activity.hostActivity, "您还没有登录，请先登录 ！",
					Toast.LENGTH_SHORT).show();
		} else if (!WiseDevMgr.isCenterOnline()) {
			// 主机不在线
			WiseDevMgr.refreshMainUi();
			Toast.makeText(activity.hostActivity, "主机不在线，请先连接主机!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 分享视频
			ShareMsg share = new ShareMsg();
			if (activity.channelInfo.videoType == 1) {
				share.type = "portal_video";
				// get(0) needs a non-empty videoList. A first video with an empty qqcid is given
				// the channel id in place, so the change stays on that list entry.
				VideoInfo info = activity.channelInfo.videoList.get(0);
				if (info != null && TextUtils.isEmpty(info.qqcid)) {
					info.qqcid = activity.channelInfo.chl_id;
				}
				share.video_info = info;
			} else {
				share.type = "chl_video";
				share.channelInfo = activity.channelInfo;
			}
			ShareVideoActivity.startShareActivity(share);
		}
	}

}
