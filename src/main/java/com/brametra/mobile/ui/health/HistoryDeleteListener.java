/*
 * Slide-menu callback for the history list. A tap on menu item 0 deletes the record at the row's
 * position through deleteHealthData, and taps on any other item index are ignored.
 */
package com.brametra.mobile.ui.health;

import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;

/*
 * 点击划出按钮进行删除
 */
class HistoryDeleteListener implements SlideMenuClickCallback {
	
	final HealthHistoryDataActivity activity;

	HistoryDeleteListener(HealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SlideMenu menu, int index) {
		switch (index) {
		case 0:
			activity.deleteHealthData(position);
			break;
		default:
			break;
		}
	}
}
