/*
 * Posted task that calls updateView on the info screen after a switch result.
 */
package com.brametra.mobile.ui.device;

class InfoSwitchRefreshRunnable implements Runnable
{
	
	final InfoSwitchResultCallback owner;

	InfoSwitchRefreshRunnable(InfoSwitchResultCallback o)
	{
		owner = o;
	}

	@Override public void run()
	{
		owner.activity.updateView();
	}
}
