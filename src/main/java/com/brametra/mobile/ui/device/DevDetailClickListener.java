/*
 * Click listener that asks the owning device detail activity to show its name-editing dialog.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

/**
 * 监听设备名称编辑
 */
class DevDetailClickListener implements View.OnClickListener{
	final InfraredDevDetailActivity activity;
	DevDetailClickListener(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}

	@Override
	public void onClick(View v) {
		activity.showModifyNameDialog();
	}
}
