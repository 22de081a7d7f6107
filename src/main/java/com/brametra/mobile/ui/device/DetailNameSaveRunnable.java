/*
 * Background task that saves a new name and location for the detail screen's device, then posts
 * the result to the screen's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class DetailNameSaveRunnable implements Runnable
{
	final DumbDevDetailActivity activity;
	
	/**
	 * Name and location are kept so the result runnable applies exactly what was sent.
	 */
	final String                       name;
	
	final String                       locate;
	
	DetailNameSaveRunnable(DumbDevDetailActivity a, String newName, String newLocate)
	{
		activity = a;
		name = newName;
		locate = newLocate;
	}
	
	@Override
	public void run()
	{
		// modDumbDevice returns its result directly; the view updates are left to
		// DetailNameSaveResultRunnable on the handler.
		BizRet r = DumbDeviceBiz.modDumbDevice(UserSession.getUserInfo(), activity.device.dev_id, name, locate);
		activity.handler.post(new DetailNameSaveResultRunnable(this, r));
	}
}
