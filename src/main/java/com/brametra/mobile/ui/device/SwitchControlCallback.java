/*
 * Result callback for one command on a three-way touch switch. onBizResult stores the reply and
 * sends this callback to the activity's handler with the action code as what. onSwitchResult reads
 * that stored reply, so it must run after onBizResult. It updates the three switch flags and the
 * device's status and availability, copies them to the cached device, broadcasts a device refresh
 * and hides loading.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import org.ixvarex.env.app.log.AppLogger;

import org.json.JSONObject;

class SwitchControlCallback implements ResultCallback {
	final TouchSwitchControlActivity activity;

	/**
	 * Action codes 1002 to 1006 mean all on, all off, or toggle switch one, two or three.
	 */
	private int action;

	private DumbDev dev;

	private BizRet ret;

	public SwitchControlCallback(TouchSwitchControlActivity activity, int action, DumbDev dev) {
		this.activity = activity;
		this.action = action;
		this.dev = dev;
	}

	public void onSwitchResult() {

		if (ret.is_ok()) {

			AppLogger.debug("TouchSwitchControlActivity", "触摸开关控制成功" + ret.m_biz_object);

			// The flags change only after a successful reply, so a failed command leaves the
			// screen state as it was.
			switch (action) {
			case 1002: // all on
				activity.switch1On = true;
				activity.switch2On = true;
				activity.switch3On = true;
				break;
			case 1003: // all off
				activity.switch1On = false;
				activity.switch2On = false;
				activity.switch3On = false;
				break;
			case 1004: // toggle switch 1
				activity.switch1On = !activity.switch1On;
				break;
			case 1005: // toggle switch 2
				activity.switch2On = !activity.switch2On;
				break;
			case 1006: // toggle switch 3
				activity.switch3On = !activity.switch3On;
				break;

			default:
				break;
			}

			// switch_status is 1 when at least one switch is on; e.g. after action 1003 all three
			// flags are false, which gives 0.
			if (activity.switch1On || activity.switch2On || activity.switch3On) {
				dev.switch_status = 1;
			} else {
				dev.switch_status = 0;
			}

			dev.b_available = true;

			try {

				// Any nonzero svc_ret value marks the device unavailable. A missing key or a
				// non-JSON object throws and is logged, and availability keeps whatever value it
				// had at that point.
				JSONObject js_biz_object = (JSONObject) ret.m_biz_object;

				if (js_biz_object.getInt("svc_ret_1") != 0) {
					dev.b_available = false;
				}
				if (js_biz_object.getInt("svc_ret_2") != 0) {
					dev.b_available = false;
				}
				if (js_biz_object.getInt("svc_ret_3") != 0) {
					dev.b_available = false;
				}

			} catch (Exception e) {
				AppLogger.errorException("TouchSwitchControlActivity", e);
			}

			activity.updateSwitchImages();

		} else {
			AppLogger.debug("TouchSwitchControlActivity", "触摸开关控制失败：" + ret.m_biz_msg);

			// Only device errors mark the device unavailable; other failures just show the message
			// in a toast.
			if (AppErr.isDeviceErr(ret.m_biz_code)) {
				dev.b_available = false;
			}

			Toast.makeText(activity.context, ret.m_biz_msg, Toast.LENGTH_SHORT).show();
		}

		DumbDev disk_dev = DumpDevManager.getDeviceById(String.valueOf(dev.dev_id));
		if (disk_dev != null) {
			disk_dev.switch_status = dev.switch_status;
			disk_dev.b_available = dev.b_available;
		}

		Intent intent = new Intent("com.brametra.data.refresh");
		intent.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);

		activity.hideLoading();
	}

	@Override
	public void onBizResult(BizRet ret) {

		this.ret = ret;

		// obtainMessage puts the action in what and this callback in obj.
		final Message msg = activity.handler.obtainMessage(action, this);
		activity.handler.sendMessage(msg);
	}
}
