/*
 * Runnable posted by LoadFinishListener that calls updatePlayingInfo on that listener's music
 * popup.
 */
package com.brametra.mobile.view;

class RefreshRunnable implements Runnable
{
	final LoadFinishListener listener;

	RefreshRunnable(LoadFinishListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.detailPage.updatePlayingInfo();
	}
}
