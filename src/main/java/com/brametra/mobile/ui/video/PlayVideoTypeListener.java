/*
 * Menu action that plays the stored video as the stored VideoType via TVMgr, then dismisses
 * VideoPlayBiz's shared popup menu; groupId is unused.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.sdk.model.media.VideoInfo;

final class PlayVideoTypeListener implements MenuItemSelectListener {
	final VideoInfo videoInfo;
	/**
	 * Passed unchanged to TVMgr.playVideo.
	 */
	final VideoType videoType;

	PlayVideoTypeListener(VideoInfo videoInfo, VideoType videoType) {
		this.videoInfo = videoInfo;
		this.videoType = videoType;
	}

	@Override
	public void onItemSelected(int groupId) {
		TVMgr.playVideo(videoInfo, videoType);
		VideoPlayBiz.popupMenu.dismiss();
	}
}
