/*
 * Stop button handler. It sends STOP first, then resets the popup to its idle look: video info and
 * both icons are hidden, the seek bar is zeroed, and play is shown instead of pause.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.sdk.util.ViewUtil;

class StopClickListener implements View.OnClickListener {
	final TVControlPopup controller;

	StopClickListener(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.boxControl.sendTVCommand(BoxControl.TVCommand.STOP);

		ViewUtil.setVisibilityIfChanged(controller.videoInfoPanel, View.GONE); 
		ViewUtil.setVisibilityIfChanged(controller.noVideoLayout, View.VISIBLE);
		ViewUtil.setVisibilityIfChanged(controller.remoteVideoIcon, View.GONE);
		ViewUtil.setVisibilityIfChanged(controller.userVideoIcon, View.GONE);

		// videoSeek's listener also fires on this programmatic change, so the shared progress
		// becomes 0 and the minutes label reads zero.
		controller.videoSeek.setProgress(0);

		// Cleared so that refreshState shows the play button.
		TVMgr.getPlayingStatus().playing = false;
		// 隐藏暂停播放，显示开始播放
		ViewUtil.setVisibilityIfChanged(controller.playButton, View.VISIBLE);
		// The shared play info is overwritten with the stopped state, empty strings, -1 and "0".
		ViewUtil.setVisibilityIfChanged(controller.pauseButton, View.GONE); 

		// 设置播放器状态为 等待视频播放
		TVMgr.setPlayingInfo(VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
	}
}
