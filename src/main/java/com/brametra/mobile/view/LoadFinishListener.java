/*
 * Refresh callback for the music popup: it posts a playing-info update to the popup's UI handler,
 * then hides its progress indicator right away.
 */
package com.brametra.mobile.view;

import com.brametra.threadtaskpool.ScrapRefreshable;

class LoadFinishListener implements ScrapRefreshable
{
	final MusicControlPopWin detailPage;

	LoadFinishListener(MusicControlPopWin detailPage)
	{
		this.detailPage = detailPage;
	}

	@Override
	public void refresh()
	{
		detailPage.uiHandler.post(new RefreshRunnable(this));
		detailPage.hideProgress();
	}
}
