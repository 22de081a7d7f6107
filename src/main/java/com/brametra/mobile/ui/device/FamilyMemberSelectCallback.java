/*
 * Receives the family member picked in the blood pressure binding dialog and starts the bind. It
 * holds the fragment, device and channel, shows progress, and starts a BindUserThread whose
 * Handler refers back to this callback to reach the fragment.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.view.View;

import com.brametra.mobile.util.ValueCallback;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 家庭成员选择完事件回调
 *
 */
class FamilyMemberSelectCallback implements ValueCallback<FamilyMemberInfo>{


	final BloodPressureConfigureFragment fragment;
	final int channel;
	final DumbDev device;

	FamilyMemberSelectCallback(BloodPressureConfigureFragment fragment, DumbDev device, int channel) {
		this.fragment = fragment;
		this.device = device;
		this.channel = channel;
	}

	@Override
	public void onChanged(int action, FamilyMemberInfo selectedItem) {

		if(selectedItem == null){
			AppLogger.error(BloodPressureConfigureFragment.TAG,"onSelected() 修改健康档案数据，选择的家庭成员为空");
		}else{
			AppLogger.debug(BloodPressureConfigureFragment.TAG,"onSelected() 用户选择的成员为" + selectedItem.sign_name);

			// Created before the thread starts, so the thread has a main-looper target for its
			// result.
			Handler handler = new FamilyMemberSelectHandler(this, fragment.context.getMainLooper());

			fragment.progressLayout.setVisibility(View.VISIBLE);

			BindUserThread thread = new BindUserThread(this, selectedItem, handler);

			thread.start();
		}

	}

}
