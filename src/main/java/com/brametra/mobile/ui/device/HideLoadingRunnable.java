/*
 * Posted by OpenDeviceTask once its command returns, to hide the shared loading indicator.
 */
package com.brametra.mobile.ui.device;

class HideLoadingRunnable implements Runnable{
	final OpenDeviceTask task;
	HideLoadingRunnable(OpenDeviceTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.hideLoading();
	}
	
}
