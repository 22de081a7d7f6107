/*
 * Maps an index from the speaker menu that has a Wi-Fi entry to the matching
 * SpeakerControlActivity action, with Wi-Fi at index 3 and removal at index 4. The constructor's
 * flag is passed on to confirmRemove.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

/**
 * 带Wi-Fi配置项的音箱菜单点击事件监听器
 */
class ExtendedSpeakerMenuListener implements IndexCallback{
	private final SpeakerControlActivity activity;
	private final boolean flag;
	
	ExtendedSpeakerMenuListener(SpeakerControlActivity activity, boolean flag){
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public void onIndexChanged(int index) {
		// Indices outside 0 to 4 match no case and do nothing.
		switch(index){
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
			activity.showWifiConfig();
			break;
		case 4:
			activity.confirmRemove(flag);
			break;
		}
	}
}
