/*
 * Handles the volume seek bar. Every change, including programmatic ones, updates the shared
 * volume; on release the value is saved and a VOLUME_ADJUST command is sent.
 */
package com.brametra.mobile.view;

import android.widget.SeekBar;

import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.ui.newmain.biz.TVMgr;

/** 音量调节 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TVControlPopup controller;

	VolumeSeekListener(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		TVMgr.getPlayingStatus().volume = progress;
	};

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	};

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saved so that initViews can seed the shared volume from preferences the next time.
		AppPreferences.setMediaVolume(TVMgr.getPlayingStatus().volume);
		// 发送调节音量的命令
		controller.boxControl.sendTVCommand(BoxControl.TVCommand.VOLUME_ADJUST);
	}
}
