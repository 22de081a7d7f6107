/*
 * Hands a fetched list of device records to the history activity's adapter.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.user.DumbDev;

import java.util.ArrayList;

/** 获取设备触发记录后更新UI的线程任务对象 */
class HistoryListUpdater implements Runnable {
	final HistoryRecordCallback owner;
	final ArrayList<DumbDev> devices;

	HistoryListUpdater(HistoryRecordCallback owner, ArrayList<DumbDev> devices) {
		this.owner = owner;
		this.devices = devices;
	}

	public void run() {
		// A null or empty result leaves the adapter's current records on screen.
		if (devices != null && !devices.isEmpty()) {
			// 更新ListView
			owner.activity.historyAdapter.setDevices(devices);
		}
	}

}
