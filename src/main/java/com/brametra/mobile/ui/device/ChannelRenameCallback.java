/*
 * Validates the new name for one touch key: blank input is refused with a toast, and an unchanged
 * name (after trimming) is accepted without any request.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class ChannelRenameCallback implements InputValidator {
	final ConfigureWisePanelFragment owner;
	final int channelIndex;
	 ChannelRenameCallback(ConfigureWisePanelFragment f,int index){
		 owner=f;
		 channelIndex=index;
	 }
	
	@Override
	public boolean validate(String content) {
		boolean result = true;
		String trimmed = content.trim();
		if (TextUtils.isEmpty(trimmed)) {
			Toast.makeText(owner.context, "按键名称不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		} else {
			String currentName = owner.device.getChannelName(channelIndex);
			if (trimmed.equals(currentName)) {
				result = true;
			} else {
				// Returns true right after starting the save; success or failure is reported later
				// by SaveChannelNameResultTask through the owner's handler.
				owner.sendChannelName(channelIndex, trimmed);
			}
		}
		return result;
	}
	
}
