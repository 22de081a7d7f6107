/*
 * Receives the device record query result and routes it to the history activity. Failures are
 * toasted on the UI thread and logged with code and message. Successes go to HistoryListUpdater on
 * the UI thread, and the progress view is hidden in both cases.
 */
package com.brametra.mobile.ui.security;

import android.widget.Toast;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import java.util.ArrayList;

import org.ixvarex.env.app.log.AppLogger;

/** 查询设备触发记录的回调对象，UI更新内容放在HistoryListUpdater */
class HistoryRecordCallback implements BizCallback {
	final SecurityDevHistoryActivity activity;

	HistoryRecordCallback(SecurityDevHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BizRet ret) {
		// Runs on the query's worker thread: the failure toast goes to the UI thread.
		if (!ret.is_ok()) {
			// Built before the Runnable and kept final so the anonymous class can capture it.
			final String tip = "获取设备触发记录失败(" + ret.m_biz_code + ")";
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.context, tip, Toast.LENGTH_SHORT).show();
				}
			});
			activity.hideProgress();
			AppLogger.error("SecurityDevHistoryActivity",
					("获取设备触发记录失败, code=" + ret.m_biz_code + ",msg=" + ret.m_biz_msg));
		} else {
			// LockAlertRecordTask and SensorHistoryTask put an ArrayList of DumbDev in
			// m_biz_object on success, and this unchecked cast expects that shape.
			@SuppressWarnings("unchecked")
			ArrayList<DumbDev> devices = (ArrayList<DumbDev>) ret.m_biz_object;
			activity.runOnUiThread(new HistoryListUpdater(this, devices));
			activity.hideProgress();
		}
	}

}
