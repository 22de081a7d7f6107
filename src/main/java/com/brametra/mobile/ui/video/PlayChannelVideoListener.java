/*
 * Menu action that plays one video of a channel at the stored position, then dismisses
 * VideoPlayBiz's shared popup menu; the selected group id is ignored.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;

final class PlayChannelVideoListener implements MenuItemSelectListener {
	final ChannelInfo channel;
	final VideoInfo videoInfo;
	/**
	 * Position handed unchanged to TVMgr.playChannelVideo.
	 */
	final int position;

	PlayChannelVideoListener(ChannelInfo channel, VideoInfo videoInfo,
			int position) {
		this.channel = channel;
		this.videoInfo = videoInfo;
		this.position = position;
	}

	@Override
	public void onItemSelected(int groupId) {
		TVMgr.playChannelVideo(channel, videoInfo, position);
		VideoPlayBiz.popupMenu.dismiss();
	}
}
