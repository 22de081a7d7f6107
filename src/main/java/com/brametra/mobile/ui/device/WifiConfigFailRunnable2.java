/*
 * Runs on the main handler after a failed Wi-Fi write, hiding progress and asking the user to
 * check the input.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class WifiConfigFailRunnable2 implements Runnable {
	private final WifiConfigThread2 task;

	WifiConfigFailRunnable2(WifiConfigThread2 task) {
		this.task = task;
	}

	@Override
    public void run(){
		task.listener.activity.hideProgress();
		ToastUtil.show("Wi-Fi配置失败，请检查输入并确保该Wi-Fi可被搜索到");
	}
}
