/*
 * Handles the add-relation button of the distance sensor screen: it first gathers candidate
 * devices from the fragment, then opens the fragment's device picker with them.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.model.user.DumbDev;

import java.util.List;

class AddRelatedClickListener implements View.OnClickListener {

	final DistanceSensorConfigureFragment fragment;

	AddRelatedClickListener(DistanceSensorConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		List<DumbDev> devices;
		
		devices = fragment.collectDistanceDevices();
		
		//显示关联设备选择框
		fragment.openDevicePicker(devices);
	}
}
