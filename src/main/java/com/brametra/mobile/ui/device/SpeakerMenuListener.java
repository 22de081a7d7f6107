/*
 * Maps speaker menu indices 0 to 3 to detail, rename, location and removal, passing the stored
 * flag to confirmRemove; other indices do nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

/**
 * 音箱菜单项点击事件监听器
 */
class SpeakerMenuListener implements IndexCallback{
	private final SpeakerControlActivity activity;
	private final boolean flag;
	
	SpeakerMenuListener(SpeakerControlActivity activity, boolean flag){
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public void onIndexChanged(int index) {
		switch(index)
		{
		case 0:
			activity.openDeviceDetail();
			break;
		case 1:
			activity.showRenameDialog();
			break;
		case 2:
			activity.showLocateDialog();
			break;
		case 3:
			activity.confirmRemove(flag);
			break;
		}
	}
}
