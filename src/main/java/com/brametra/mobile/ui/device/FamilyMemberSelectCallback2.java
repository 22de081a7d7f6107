/*
 * Receives the member picked for the smart remote. If the member's mobile differs from boundMobile
 * (a null boundMobile always differs), it shows progress and runs BindUserRunnable through
 * ThreadUtil.runInThread; picking the current member does nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ValueCallback;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ThreadUtil;

class FamilyMemberSelectCallback2 implements ValueCallback<FamilyMemberInfo> {
	final ConfigureSmartRcFragment fragment;

	FamilyMemberSelectCallback2(ConfigureSmartRcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(int i, FamilyMemberInfo info) {
		String local_mobile = info.mobile;
		if (!local_mobile.equals(fragment.boundMobile)){
			fragment.showProgress();
			ThreadUtil.runInThread(new BindUserRunnable(this,local_mobile));
		}
	}
}
