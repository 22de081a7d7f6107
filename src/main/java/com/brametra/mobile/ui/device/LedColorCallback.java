/*
 * Carries a color LED result from the SDK thread to the UI thread. onBizResult stores the result
 * and posts this object to activity.handler with what 1004. handleControlResult, which must run
 * after that, applies the result to the switch state and the sliders, then sends a refresh
 * broadcast and calls hideLoading.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;

import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;

class LedColorCallback implements ResultCallback {

	final ColorLEDControlActivity activity;
	private BizRet result;

	LedColorCallback(ColorLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBizResult(BizRet ret) {
		// 交给界面线程处理
		this.result = ret;
		Message msg = activity.handler.obtainMessage(1004, this);
		activity.handler.sendMessage(msg);
	}

	public void handleControlResult() {
		BizRet ret = result;
		if (ret.is_ok()) {
			AppLogger.debug("LEDColorControlActivity", "电器控制成功");
			
			// 更新开关控制按钮状态(缓存 用于列表首页状态标识)
			try {
				JSONObject o = (JSONObject) ret.m_biz_object;
				AppLogger.debug("LEDColorControlActivity", "查询彩灯状态结果 : "+o.toString());
				// status, r, g and b are all read before any change, so a missing key or a payload
				// that is not a JSONObject jumps to the catch with nothing updated. w uses optInt
				// and falls back to 0.
				int status = o.getInt("status");
				int r = o.getInt("r");
				int g = o.getInt("g");
				int b = o.getInt("b");
				int w = o.optInt("w");
				// A status of 1 or 0 is copied and marks the device available; any other value
				// stores 2 and marks it unavailable.
				if (status==1) {
					activity.dev.switch_status = 1;
					activity.dev.b_available = true;
				}else 	if (status==0) {
					activity.dev.switch_status = 0;
					activity.dev.b_available = true;
				}else {
					activity.dev.switch_status = 2;
					activity.dev.b_available = false;
				}
				activity.updatePowerButton(activity.btnPower, activity.dev.switch_status);
				
				activity.sbRed.setProgress(r);
				activity.sbGreen.setProgress(g);
				activity.sbBlue.setProgress(b);
				activity.sbBrightness.setProgress(w);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Only device error codes mark the device unavailable; other failures just show a
			// toast.
			if (AppErr.isDeviceErr(ret.m_biz_code)) {
				activity.dev.b_available = false;
			}

			// 提示用户
			AppLogger.debug("LEDColorControlActivity", "电器控制失败："	+ ret.m_biz_msg);
			Toast.makeText(activity.context, ret.m_biz_msg,	Toast.LENGTH_SHORT).show();
		}

		// Broadcast after both success and failure, with data_type data_refresh_device_all.
		Intent intent = new Intent("com.brametra.data.refresh");
		intent.putExtra("data_type", "data_refresh_device_all");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
		
		activity.hideLoading();
	}

}
