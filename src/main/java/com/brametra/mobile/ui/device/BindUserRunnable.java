/*
 * Binds the fragment's static device to the chosen mobile, posts the outcome to the main handler
 * for display, and asks the fragment to hide its progress view.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DumpDevManager;
import com.brametra.sdk.model.common.BizRet;

class BindUserRunnable implements Runnable {
	final FamilyMemberSelectCallback2 outer;
	final String mobile;
	
	BindUserRunnable(FamilyMemberSelectCallback2 callback, String mobile) {
		outer = callback;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		// The device is a static field, so this binds whichever device the latest newInstance call
		// set.
		BizRet bizRet = DumpDevManager.bindRcWithUser(ConfigureSmartRcFragment.device.dev_id , mobile);
		outer.fragment.mainHandler.post(new BindResultRunnable(this, bizRet));
		outer.fragment.hideProgress();
	}
}
