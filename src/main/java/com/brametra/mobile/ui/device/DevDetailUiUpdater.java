/*
 * Runnable posted by DevDetailSaveThread after a successful save. On the handler's thread it
 * writes the saved name, brand and model into the detail views and hides progress.
 */
package com.brametra.mobile.ui.device;

/**
 * 保存后刷新界面的runnable
 */
class DevDetailUiUpdater implements Runnable {
	final DevDetailSaveThread saveTask;
	final String model;
	DevDetailUiUpdater(DevDetailSaveThread saveTask, String model){
		this.saveTask=saveTask;
		this.model=model;
	}
	
	@Override
	public void run() {
		saveTask.activity.tvDevName.setText(saveTask.devName);
		saveTask.activity.tvCtlFactory.setText(saveTask.brand);
		saveTask.activity.tvCtlModel.setText(model);
		
		saveTask.activity.hideProgress();
	}
}
