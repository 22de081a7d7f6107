/*
 * Routes the index picked from a menu to the activity. Index 0 opens the rename dialog, index 1
 * asks to confirm deleting the activity's device, and any other index does nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class ActionSelectListener implements IndexCallback {
	final ConstantTempHumiControlActivity activity;

	ActionSelectListener(
			ConstantTempHumiControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		case 0:
			activity.showRenameDialog();
			break;
		case 1:
			activity.showDeleteConfirm(activity.context, activity.device);
			break;
		}
	}
}
