/*
 * Location picker callback that saves the picked location for the LED device while keeping its
 * current name. No update is sent when the location is unchanged.
 */
package com.brametra.mobile.ui.device;

class DeviceLocateCallback implements LocationSelectListener {
	final WhiteLEDControlActivity activity;

	DeviceLocateCallback(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSelected(String location) {
		if (!activity.device.dev_locate.equals(location)) {
			activity.updateDeviceInfo(activity.device.dev_name, location);
		}
	}
}
