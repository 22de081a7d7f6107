/*
 * Saves a newly picked location together with the device's current name, and does nothing when the
 * pick equals the stored dev_locate.
 */
package com.brametra.mobile.ui.device;

class LocationChangeListener implements LocationSelectListener {
	private final SpeakerControlActivity activity;

	LocationChangeListener(SpeakerControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSelected(String locate) {
		if(!activity.device.dev_locate.equals(locate)){
			//发生改变
			activity.saveDeviceInfo(activity.device.dev_name, locate);
		}
	}
}
