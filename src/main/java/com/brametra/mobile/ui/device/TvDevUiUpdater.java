/*
 * Runnable posted after a successful TV save; it shows the new name in the title and hides
 * progress.
 */
package com.brametra.mobile.ui.device;

class TvDevUiUpdater implements Runnable {
	final TvDevSaveThread saveTask;
	TvDevUiUpdater(TvDevSaveThread saveTask){
		this.saveTask=saveTask;
	}

	@Override
	public void run() {
		saveTask.activity.titleView.setText(saveTask.devName);
		saveTask.activity.hideProgress();
	}
}
