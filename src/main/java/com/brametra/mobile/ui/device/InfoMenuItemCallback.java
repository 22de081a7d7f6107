/*
 * Maps popup-menu rows of the info screen to actions by position: rename, change location, delete.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class InfoMenuItemCallback implements IndexCallback
{
	final DumbDevInfoActivity activity;
	
	InfoMenuItemCallback(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	/**
	 * 弹出菜单的项目点击回调
	 */
	@Override
    public void onIndexChanged(int index)
	{
		// The positions must match the menu's item order. An index outside 0 to 2 does nothing.
		switch (index)
		{
			case 0:	// 改名
				activity.showRenameDialog();
				break;
			
			case 1:	// 改位置
				activity.showLocationDialog();
				break;
			
			case 2:	// 删除
				activity.showDeleteConfirm(activity.a, activity.b);
				break;

			default:
				break;
		}
	}
}
