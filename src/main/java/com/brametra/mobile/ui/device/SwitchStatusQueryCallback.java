/*
 * Result callback for a status query on a three-way touch switch. onBizResult stores the reply and
 * sends this callback to the activity's handler as message 1001. onStatusQueryResult then sets the
 * three switch flags and the device status from the reply, broadcasts a device refresh and reloads
 * the device on the activity.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import org.ixvarex.env.app.log.AppLogger;

import org.json.JSONObject;

class SwitchStatusQueryCallback implements ResultCallback {
	final TouchSwitchControlActivity activity;

	private DumbDev dev;

	private BizRet ret;

	public SwitchStatusQueryCallback(TouchSwitchControlActivity activity, DumbDev dev) {

		this.activity = activity;
		this.dev = dev;
	}

	public void onStatusQueryResult() {

		if (ret.is_ok()) {

			AppLogger.debug("TouchSwitchControlActivity", "ui_proc() 触摸开关状态查询成功 " + ret.m_biz_object);

			try {

				JSONObject js_biz_object = (JSONObject) ret.m_biz_object;
				int status_1 = js_biz_object.getInt("status_1");
				int status_2 = js_biz_object.getInt("status_2");
				int status_3 = js_biz_object.getInt("status_3");

				// Only 0 and 1 change a flag; any other value leaves that flag as it was.
				if (status_1 == 0) {
					activity.switch1On = false;
				} else if (status_1 == 1) {
					activity.switch1On = true;
				}

				if (status_2 == 0) {
					activity.switch2On = false;
				} else if (status_2 == 1) {
					activity.switch2On = true;
				}

				if (status_3 == 0) {
					activity.switch3On = false;
				} else if (status_3 == 1) {
					activity.switch3On = true;
				}

				// The status treats any nonzero value as on, e.g. statuses 0, 2, 0 give
				// switch_status 1 while all three flags keep their old values.
				if (status_1 != 0 || status_2 != 0 || status_3 != 0) {
					dev.switch_status = 1;
				} else {
					dev.switch_status = 0;
				}

			} catch (Exception e) {
				AppLogger.errorException("TouchSwitchControlActivity", e);
			}

			// This is set after the try block, so a parse failure still marks the device
			// available.
			dev.b_available = true;
			activity.updateSwitchImages();
		} else {
			// Device errors mark the activity's device unavailable; other failures only show a
			// toast.
			if (AppErr.isDeviceErr(ret.m_biz_code)) {
				activity.device.b_available = false;
			}

			AppLogger.debug("TouchSwitchControlActivity", "ui_proc() 触摸开关状态失败：" + ret.m_biz_msg);
			Toast.makeText(activity.context, ret.m_biz_msg, Toast.LENGTH_SHORT).show();
		}

		Intent intent = new Intent("com.brametra.data.refresh");
		intent.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);

		activity.reloadDevice();
	}

	@Override
	public void onBizResult(BizRet ret) {

		this.ret = ret;

		final Message msg = activity.handler.obtainMessage(1001, this);
		activity.handler.sendMessage(msg);
	}
}
