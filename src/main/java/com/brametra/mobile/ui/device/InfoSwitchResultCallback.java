/*
 * Result handler for a switch command on the info screen. It stores the result in p and looks up
 * the shared device. It keeps the device's and b's availability in step: both are set on success
 * and cleared on a device error. It then broadcasts a device refresh and posts a view update.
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

class InfoSwitchResultCallback implements ResultCallback
{

	final DumbDevInfoActivity activity;

	InfoSwitchResultCallback(DumbDevInfoActivity a)
	{
		activity = a;
	}

	@Override
	public void onBizResult(BizRet bizRet)
	{
		// Stored first, because InfoSwitchErrorRunnable reads the message from p, not from this
		// call.
		activity.p = bizRet;

		// If the device is not found, nothing below runs: no toast, broadcast or refresh.
		DumbDev devRetrieved = DeviceManager.findDeviceById(activity.b.dev_id);
		if (devRetrieved != null)
		{
			if (activity.p.is_ok())
			{
				AppLogger.debug("ConstantTempHumiControlActivity", "电器控制成功");

				// Both copies are updated, since b and the DeviceManager entry are set separately
				// here.
				devRetrieved.b_available = true;
				activity.b.b_available = true;

			}
			else
			{
				// 控制失败
				if (AppErr.isDeviceErr(activity.p.m_biz_code))
				{
					devRetrieved.b_available = false;
					activity.b.b_available = false;
				}

				activity.q.post(new InfoSwitchErrorRunnable(this));
			}

			// 发送全局刷新事件
			Intent data_refresh = new Intent("com.brametra.data.refresh");
			// Same action and type as the detail screen sends, so other screens reread
			// availability.
			data_refresh.putExtra("data_type", "data_refresh_device_all");
			AppRuntime.getInstance().appContext.sendBroadcast(data_refresh);

			// The view update is posted after the error toast, so on q it runs after the toast
			// task.
			activity.q.post(new InfoSwitchRefreshRunnable(this));
			activity.postRefresh();
		}
	}
}
