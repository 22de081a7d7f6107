/*
 * Tracks the video seek bar. Each change stores the percentage in the shared play status and
 * refreshes the minutes label; releasing the thumb sends PROGRESS_ADJUST.
 */
package com.brametra.mobile.view;

import android.widget.SeekBar;

import com.brametra.mobile.ui.newmain.biz.TVMgr;

class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TVControlPopup controller;

	VideoSeekListener(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is ignored, so programmatic setProgress calls also land here.
		TVMgr.getPlayingStatus().progress = progress;

		// Truncated percent of the total: progress 37 with 90 total minutes gives 33.3, shown as
		// 33.
		int currentMinutes = (int) (progress * 0.01f * TVMgr.getPlayingStatus().totalMinutes);
		controller.currentTimeText = "" + currentMinutes + "分钟";

		// 更新播放时间
		controller.updateTimeText();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 发送播放进度调整命令。
		controller.boxControl.sendTVCommand(BoxControl.TVCommand.PROGRESS_ADJUST);

	}
}
