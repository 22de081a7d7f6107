/*
 * Worker-thread step of renaming one channel: it sends the new name with the current user and
 * device id, then posts the result to the fragment's handler for SaveChannelNameResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.MultiSwitchNameBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

class SaveChannelNameTask implements Runnable {
	final ConfigureWisePanelFragment owner;

	/**
	 * 1 or 2, as passed by PanelClickListener through showRenameDialog.
	 */
	final int channelIndex;
	final String newName;

	SaveChannelNameTask(ConfigureWisePanelFragment f, int index, String name) {
		owner = f;
		channelIndex = index;
		newName = name;
	}

	@Override
	public void run() {
		BizRet result = MultiSwitchNameBiz.modifyMultiSwitchName(
				UserSession.getCurrentUser(), owner.device.dev_id, channelIndex, newName);
		owner.handler.post(new SaveChannelNameResultTask(this, result));
	}
}
