/*
 * Switch command result: success sets switch_status to 1 for open or 0 for close, and the screen's
 * device is refreshed either way.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class SwitchResultCallback implements ResultCallback
{
	
	final SwitchToggleClickListener toggle;

	final boolean open;

	SwitchResultCallback(SwitchToggleClickListener t, boolean o)
	{
		toggle = t;
		open   = o;
	}

	@Override
	public void onBizResult(BizRet bizRet)
	{
		if (bizRet.is_ok())
			// 成功
			toggle.activity.b.switch_status = open ? 1 : 0;

		// Also runs on failure, so the view shows the unchanged status.
		toggle.activity.refreshDevice();
	}
}
