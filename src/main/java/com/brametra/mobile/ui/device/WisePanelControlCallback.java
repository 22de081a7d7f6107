/*
 * Moves a switch control result for ConfigureWisePanelFragment from the callback into the
 * fragment's handler and applies it there. onBizResult stores the result and sends a message whose
 * what is the control code and whose obj is this callback. handleResult reads that stored result,
 * so it works only after onBizResult. It updates the switch flags and the device's status and
 * availability, copies both to the DumpDevManager record, broadcasts a device refresh and hides
 * the progress layout.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ViewUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class WisePanelControlCallback implements ResultCallback {
	final ConfigureWisePanelFragment fragment;
	private BizRet result;
	private int controlCode;
	private DumbDev device;

	public WisePanelControlCallback(ConfigureWisePanelFragment fragment,
			int controlCode, DumbDev device) {
		this.fragment = fragment;
		this.controlCode = controlCode;
		this.device = device;
	}

	@Override
	public void onBizResult(BizRet result) {
		this.result = result;
		Message msg = fragment.handler.obtainMessage(controlCode,
				WisePanelControlCallback.this);
		fragment.handler.sendMessage(msg);
	}

	public void handleResult() {
		if (result.is_ok()) {
			AppLogger.debug("ConfigureWisePanelFragment", "智能面板控制成功"
					+ result.m_biz_object);
			
			// Code 1004 flips the first switch flag and 1005 flips the second; any other code
			// leaves both flags alone.
			switch (controlCode) {
			case 1004:
				fragment.switch1On = !fragment.switch1On;
				break;
			case 1005:
				fragment.switch2On = !fragment.switch2On;
				break;
			}
			
			// Overall status is 0 only when both switches are off. For example, with switch 1 off
			// and switch 2 on, code 1005 turns switch 2 off, which gives status 0.
			if (!fragment.switch1On && !fragment.switch2On) {
				device.switch_status = 0;
			} else {
				device.switch_status = 1;
			}
			device.b_available = true;
			// A non-zero svc_ret_1 or svc_ret_2 marks the device unavailable. A missing key or a
			// non-JSON object throws, gets logged, and leaves availability as it was set up to
			// that point.
			try {
				JSONObject jsonObject = (JSONObject) result.m_biz_object;
				int svc_ret_1 = jsonObject.getInt("svc_ret_1");
				if (svc_ret_1 != 0) {
					device.b_available = false;
				}
				int svc_ret_2 = jsonObject.getInt("svc_ret_2");
				if (svc_ret_2 != 0) {
					device.b_available = false;
				}
			} catch (Exception e) {
				AppLogger.errorException("ConfigureWisePanelFragment", e);
			}
			fragment.refreshSwitchImages();
		} else {
			AppLogger.debug("ConfigureWisePanelFragment", "触摸开关控制失败："
					+ result.m_biz_msg);
			if (AppErr.isDeviceErr(result.m_biz_code)) {
				device.b_available = false;
			}
            Toast.makeText(fragment.context, result.m_biz_msg, Toast.LENGTH_SHORT).show();
		}
		
		DumbDev dev = DumpDevManager.getDeviceById(String
				.valueOf(device.dev_id));
		if (dev != null) {
			dev.switch_status = device.switch_status;
			dev.b_available = device.b_available;
		}
		
		Intent refreshMsg = new Intent("com.brametra.data.refresh");
		refreshMsg.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(refreshMsg);
		
		ViewUtil.setVisibilityIfChanged(fragment.progressLayout, View.GONE);
	}
}
