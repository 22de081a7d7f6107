/*
 * Background task that saves a new name and location for the info screen's device and posts the
 * result to the screen's handler q.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class InfoNameSaveRunnable implements Runnable
{
	final DumbDevInfoActivity activity;

	/**
	 * Kept so the result runnable applies exactly the values that were sent.
	 */
	final String                       name;

	final String                       locate;

	InfoNameSaveRunnable(DumbDevInfoActivity a, String newName, String newLocate)
	{
		activity = a;
		name     = newName;
		locate   = newLocate;
	}

	@Override
	public void run()
	{
		// The call returns its result directly; view changes are left to
		// InfoNameSaveResultRunnable on q.
		BizRet r = DumbDeviceBiz.modDumbDevice(UserSession.getUserInfo(), activity.b.dev_id, name, locate);
		activity.q.post(new InfoNameSaveResultRunnable(this, r));
	}
}
