/*
 * Pause button handler. It clears the shared playing flag, swaps the pause button for the play
 * button, then sends PAUSE through the popup's box control.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.util.ViewUtil;

/** 暂停 */
class PauseClickListener implements View.OnClickListener {
	final TVControlPopup controller;

	PauseClickListener(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
	
		// refreshState reads this flag to choose which of play or pause to show.
		TVMgr.getPlayingStatus().playing = false;

		ViewUtil.setVisibilityIfChanged(controller.playButton, View.VISIBLE);
		ViewUtil.setVisibilityIfChanged(controller.pauseButton, View.GONE);

		controller.boxControl.sendTVCommand(BoxControl.TVCommand.PAUSE);

	}
}
