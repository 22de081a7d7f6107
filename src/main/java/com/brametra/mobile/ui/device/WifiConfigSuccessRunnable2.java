/*
 * Runs on the main handler after a successful Wi-Fi write, hiding progress and showing a success
 * toast.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class WifiConfigSuccessRunnable2 implements Runnable {
	private final WifiConfigThread2 task;

	WifiConfigSuccessRunnable2(WifiConfigThread2 task) {
		this.task = task;
	}

	@Override
    public void run(){
		task.listener.activity.hideProgress();
		ToastUtil.show("网络配置成功");
	}
}
