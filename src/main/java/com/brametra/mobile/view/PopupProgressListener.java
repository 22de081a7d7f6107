/*
 * Listens to the box control's command progress. onOk shows the overlay and locks every control,
 * and onCancel hides the overlay and unlocks them.
 */
package com.brametra.mobile.view;

import android.view.View;

/** 主操作界面进度中 */
class PopupProgressListener implements PopWinListener {
	final TVControlPopup controller;

	PopupProgressListener(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onOk() {
		controller.progressLayout.setVisibility(View.VISIBLE);
		controller.disableControls();
	}

	@Override
	public void onCancel() {
		controller.progressLayout.setVisibility(View.GONE);
		controller.enableControls();	
	}
}
