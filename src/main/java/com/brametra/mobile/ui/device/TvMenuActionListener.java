/*
 * Index callback for the TV screen's edit menu that passes each position to an activity method.
 * The positions must follow the menu's item order, and any index outside 0 to 3 is ignored.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class TvMenuActionListener implements IndexCallback {
	final InfraredTVControlActivity activity;
	
	TvMenuActionListener(InfraredTVControlActivity activity){
		this.activity =activity;
	}
	
	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		case 0:
			// 设备详情
			activity.openDevDetail();
			break;
		case 1:
			// 编辑设备名称
			activity.showModifyNameDialog();
			break;
		case 2:
			// 编辑设备位置
			activity.showAddressDialog();
			break;
		case 3:
			// 删除设备
			activity.showDeleteDialog(activity.context, activity.dumbDev);
			break;

		default:
			break;
		}
	}
}
