/*
 * Click handler that turns the device's control type into a dialog type code on the activity, then
 * opens the location dialog.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 点击设备类型时打开的位置选择对话框
 */
class CtlTypeClickListener2 implements View.OnClickListener {
	final InfraredDevDetailActivity activity;
	CtlTypeClickListener2(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}

	@Override
	public void onClick(View v) {		
		// 类型有电视、机顶盒、空调几种选择
		activity.dialogType = 0;
		// dialogType is set to 0 just above, so an unsupported type leaves no code from an earlier
		// click behind. That case is logged and no dialog opens.
		if (activity.deviceInfo.ctl_type.equals("电视")) {
			activity.dialogType = 2;
		} else if (activity.deviceInfo.ctl_type.equals("机顶盒")) {
			activity.dialogType = 1;
		} else if (activity.deviceInfo.ctl_type.equals("空调")) {
			activity.dialogType = 6;
		} else {
			AppLogger.error(InfraredDevDetailActivity.TAG, "不支持这个类型  : " + activity.deviceInfo.dev_type);
			return;
		}
		activity.showAddressDialog();
	}

}
