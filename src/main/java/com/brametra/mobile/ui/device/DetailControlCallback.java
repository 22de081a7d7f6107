/*
 * Result handler for a control command sent from the detail screen. It stores the result on the
 * screen and looks up the shared device. It sets the device's availability on success or clears it
 * on a device error. On failure it posts an error toast, and it ends with an app-wide device
 * refresh broadcast.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class DetailControlCallback implements ResultCallback
{
	final DumbDevDetailActivity activity;

	DetailControlCallback(DumbDevDetailActivity a)
	{
		activity = a;
	}

	@Override public void onBizResult(BizRet bizRet)
	{
		// Stored first, because DetailErrorToastRunnable reads the message from the screen's
		// bizRet, not from this call.
		activity.bizRet = bizRet;

		// The device is fetched again by id. If it is not found, nothing is changed, toasted or
		// broadcast.
		DumbDev devRetrieved = DeviceManager.findDeviceById(activity.device.dev_id);
		if (devRetrieved != null)
		{
			if (activity.bizRet.is_ok())
			{
				AppLogger.debug("OTTBoxControlActivity", "电器控制成功");

				// Only an unavailable device is touched; any success marks it available again.
				if (!devRetrieved.b_available) devRetrieved.b_available = true;
			}
			else
			{
				// 控制失败
				if (AppErr.isDeviceErr(activity.bizRet.m_biz_code)) devRetrieved.b_available = false;

				// The toast is posted to the screen's handler because this callback is not tied to
				// a thread.
				activity.handler.post(new DetailErrorToastRunnable(this));
			}

			// 发送全局刷新事件
			Intent data_refresh = new Intent("com.brametra.data.refresh");
			// Sent for success and failure alike, so other listeners reread the changed
			// availability.
			data_refresh.putExtra("data_type", "data_refresh_device_all");
			AppRuntime.getInstance().appContext.sendBroadcast(data_refresh);
		}
	}
}
