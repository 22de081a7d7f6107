/*
 * Posted by OpenDeviceTask before it sends its command.
 */
package com.brametra.mobile.ui.device;

class ShowLoadingRunnable implements Runnable{
	final OpenDeviceTask task;
	ShowLoadingRunnable(OpenDeviceTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.showLoading();
	}
}
