/*
 * Moves a switch status query result for ConfigureWisePanelFragment into the fragment's handler as
 * message 1001 and applies it in handleResult. handleResult reads the result stored by
 * onBizResult, so it works only after that call. Success sets the switch flags and the device's
 * status, and failure may mark the fragment's device unavailable. Both paths then broadcast a
 * device refresh and ask the fragment to query channel names.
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

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class WisePanelQueryCallback implements ResultCallback {
	final ConfigureWisePanelFragment fragment;
	private BizRet result;
	private DumbDev device;

	public WisePanelQueryCallback(ConfigureWisePanelFragment fragment, DumbDev device) {
		this.fragment = fragment;
		this.device = device;
	}

	@Override
	public void onBizResult(BizRet result) {
		this.result = result;
		Message msg = fragment.handler.obtainMessage(
				1001,
				WisePanelQueryCallback.this);
		fragment.handler.sendMessage(msg);
	}

	public void handleResult() {
		if (result.is_ok()) {
			AppLogger.debug("ConfigureWisePanelFragment",
					"ui_proc() 触摸开关状态查询成功 " + result.m_biz_object);
			try {
				JSONObject obj = (JSONObject) result.m_biz_object;
				AppLogger.debug("ConfigureWisePanelFragment", "query json="
						+ obj.toString());
				int status1 = obj.getInt("status_1");
				int status2 = obj.getInt("status_2");
				// Only the values 0 and 1 change a switch flag; any other value leaves that flag
				// as it was.
				if (status1 == 0) {
					fragment.switch1On = false;
				} else if (status1 == 1) {
					fragment.switch1On = true;
				}
				if (status2 == 0) {
					fragment.switch2On = false;
				} else if (status2 == 1) {
					fragment.switch2On = true;
				}
				// Status is 0 only when both values are 0. For example, values 2 and 0 give status
				// 1 even though the first flag was not changed.
				if (status1 == 0 && status2 == 0) {
					device.switch_status = 0;
				} else {
					device.switch_status = 1;
				}
			} catch (Exception e) {
				AppLogger.errorException("ConfigureWisePanelFragment", e);
			}
			device.b_available = true;
			fragment.refreshSwitchImages();
		} else {
			// A failure marks the fragment's static device unavailable, not the device passed to
			// this callback.
			if (AppErr.isDeviceErr(result.m_biz_code)) {
				ConfigureWisePanelFragment.device.b_available = false;
			}
			AppLogger.debug("ConfigureWisePanelFragment",
					"ui_proc() 智能面板开关状态失败：" + result.m_biz_msg);
            Toast.makeText(fragment.context, result.m_biz_msg, Toast.LENGTH_SHORT).show();
		}
		
		Intent refreshMsg = new Intent("com.brametra.data.refresh");
		refreshMsg.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(refreshMsg);
		
		fragment.queryChannelNames();
	}
}
