/*
 * Handles the outcome of a control command for ConstantTempHumiControlActivity. It stores the
 * result on the activity and keeps the availability flag of the activity's device and of the
 * matching DeviceManager record in step. It then broadcasts a device-wide data refresh, posts a
 * status redraw and hides the progress indicator.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.mobile.device.DeviceManager;

import org.ixvarex.env.app.log.AppLogger;

class ControlResultCallback implements ResultCallback {
	final ConstantTempHumiControlActivity activity;

	ControlResultCallback(ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onBizResult(BizRet result) {
		activity.bizRet = result;
		DumbDev dev = DeviceManager.findDeviceById(activity.device.dev_id);
		// All later steps, including hiding progress, happen only when DeviceManager finds a
		// device with this id.
		if (dev != null) {
			if (activity.bizRet.is_ok()) {
				AppLogger.debug(
						"ConstantTempHumiControlActivity", "电器控制成功");
				dev.b_available = true;
				activity.device.b_available = true;
			} else {
				// Only device errors mark both copies unavailable; other failures leave
				// availability untouched and only show the toast.
				if (AppErr.isDeviceErr(activity.bizRet.m_biz_code)) {
					dev.b_available = false;
					activity.device.b_available = false;
				}
				activity.handler.post(new ControlFailToastRunnable(this));
			}
			Intent refreshMsg = new Intent("com.brametra.data.refresh");
			refreshMsg.putExtra("data_type", "data_refresh_device_all");
			AppRuntime.getInstance().appContext.sendBroadcast(refreshMsg);
			activity.handler.post(new RefreshUiRunnable(this));
			activity.hideProgress();
		}
	}
}
