/*
 * Location picker result for the info screen: a changed location is sent through sendCommand
 * together with the device's current name.
 */
package com.brametra.mobile.ui.device;

class InfoLocateInputCallback implements LocationSelectListener
{
	final DumbDevInfoActivity activity;
	
	InfoLocateInputCallback(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	/**
	 * Saves the chosen device location if it changed.
	 * 
	 * @see com.brametra.mobile.ui.device.LocationSelectListener#onLocationSelected(java.lang.String)
	 */
	@Override
    public void onLocationSelected(String locateInNewValue)
	{
		// An equal location sends nothing, so reselecting the same place starts no request.
		if (!activity.b.dev_locate.equals(locateInNewValue)) activity.sendCommand(
				activity.b.dev_name,
				locateInNewValue);
	}
}
