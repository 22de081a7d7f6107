package com.brametra.mobile.service;

import android.view.View;

class GuideTipClickListener implements View.OnClickListener {
	final GuideTipHandler handler;

	GuideTipClickListener(GuideTipHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final View v) {
		// Each tap shows the next image. A tap on the last image closes the dialog and clears
		// showing.
		if (this.handler.tipIndex < this.handler.tipImages.length - 1) {
			//显示下一个提示
			this.handler.tipIndex++;
			this.handler.showTip(this.handler.dialogWindow, this.handler.tipIndex);
		} else {
			//关闭引导窗体
			this.handler.showing = false;
			this.handler.guideDialog.dismiss();
		}
	}
}
