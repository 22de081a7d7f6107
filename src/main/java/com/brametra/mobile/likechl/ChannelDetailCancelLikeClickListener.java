/*
 * Handles a tap on the channel detail page's cancel-like control. It checks login first, then
 * whether the host is online, and shows a toast when either check fails. Only when both pass does
 * it show a confirmation dialog whose text is built from the channel name, and hand that dialog
 * the page's channel and callback.
 */
package com.brametra.mobile.likechl;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;

class ChannelDetailCancelLikeClickListener implements View.OnClickListener {

	final ChannelDetailActivity activity;
	ChannelDetailCancelLikeClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {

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
			// 主机在线并已经登录后，显示。
			String text = LikeChannelManager
					.getCancelLikeHint(activity.channelInfo.chl_name);
			LikeChannelManager.showConfirmDialog(activity.hostActivity, "取消喜爱",
					text, activity.channelInfo, activity.channelCallback);
		}

	}
}
