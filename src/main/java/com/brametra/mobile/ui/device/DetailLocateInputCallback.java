/*
 * Receives a picked location for the detail screen and saves it via saveName, keeping the current
 * name.
 */
package com.brametra.mobile.ui.device;

class DetailLocateInputCallback implements LocationSelectListener
{
	final DumbDevDetailActivity activity;

	DetailLocateInputCallback(DumbDevDetailActivity a)
	{
		activity = a;
	}

	@Override public void onLocationSelected(String locateInNewValue)
	{
		// An unchanged location skips the save, so reselecting the same place sends no request.
		if (!activity.device.dev_locate.equals(locateInNewValue))
			activity.saveName(activity.device.dev_name, locateInNewValue);
	}

}
