/*
 * Maps the LED screen's menu index to an action: 0 opens details, 1 renames, 2 changes location, 3
 * toggles edit mode and 4 asks to confirm deletion. Any other index does nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class ModeSelectListener implements IndexCallback {
	final WhiteLEDControlActivity activity;

	ModeSelectListener(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		case 0: // 查看详情
			activity.openDetail();
			break;
		case 1: // 修改名称
			activity.showRenameDialog();
			break;
		case 2: // 修改位置
			activity.changeLocation();
			break;
		case 3: // 编辑模式
			activity.toggleEditMode();
			break;
		case 4: // 删除设备
			activity.showDeleteConfirm(activity.context, activity.device);
			break;
		default:
			break;
		}
	}
}
