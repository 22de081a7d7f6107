/*
 * Worker-thread step of the channel-name query: it calls the name service with the current user
 * and the device id as text, then posts the result through the fragment's handler to
 * QueryChannelNamesResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.MultiSwitchNameBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

class QueryChannelNamesTask implements Runnable {
	final ConfigureWisePanelFragment owner;

	QueryChannelNamesTask(ConfigureWisePanelFragment f) {
		owner = f;
	}

	@Override
	public void run() {
		String devId = owner.device.dev_id + "";
		BizRet result = MultiSwitchNameBiz.queryMultiSwitchName(
				UserSession.getCurrentUser(), devId);
		owner.handler.post(new QueryChannelNamesResultTask(this, result));
	}
}
