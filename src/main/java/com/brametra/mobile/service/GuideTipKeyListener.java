package com.brametra.mobile.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class GuideTipKeyListener implements DialogInterface.OnKeyListener {
	final GuideTipHandler guideHandler;
	final Activity activity;

	GuideTipKeyListener(GuideTipHandler guideHandler, Activity activity) {
		this.guideHandler = guideHandler;
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		//按回退键退出APP
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			dialog.dismiss();
			this.activity.finish();
		}
		return false;
	}
}
