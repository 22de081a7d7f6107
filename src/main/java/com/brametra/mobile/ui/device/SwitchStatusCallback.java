/*
 * Delivers a power switch result for the color LED to the UI thread. onBizResult stores the result
 * and posts this object with what 1003. On success, handleControlResult updates the device, its
 * cached copy in DumpDevManager, the power button and the home list; on failure it shows a toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class SwitchStatusCallback implements ResultCallback {

	final ColorLEDControlActivity activity;
	private int originalStatus;
	private DumbDev device;
	private BizRet result;

	public SwitchStatusCallback(ColorLEDControlActivity activity, DumbDev device) {
		this.activity = activity;
		// Captured at construction, so the success path starts from the status the device had
		// before the request.
		this.originalStatus = device.switch_status;
		this.device = device;
	}

	@Override
	public void onBizResult(BizRet ret) {
		// 交给界面线程处理
		this.result = ret;
		Message msg = activity.handler.obtainMessage(1003, this);
		activity.handler.sendMessage(msg);
	}

	public void handleControlResult() {
		BizRet ret = result;
		if (ret.is_ok()) {
			AppLogger.debug("LEDColorControlActivity", "电器控制成功");
			
			// 更新开关控制按钮状态(缓存 用于列表首页状态标识)
			device.switch_status = originalStatus;
			device.switchStatus();
			DumbDev d = DumpDevManager.getDeviceById(String.valueOf(this.device.dev_id));
			d.switch_status = this.device.switch_status;
			activity.updatePowerButton(activity.btnPower, this.device.switch_status);

			// 通知首页界面更新设备列表项状态
			DeviceManager.notifyDeviceRefresh();
		} else {
			AppLogger.debug("LEDColorControlActivity", "电器控制失败："+ ret.m_biz_msg);
			Toast.makeText(activity.context, ret.m_biz_msg,Toast.LENGTH_SHORT).show();
		}
		
		activity.hideLoading();
	}

}
