/*
 * Applies the result of a name and location change on the handler's thread. On success it updates
 * the activity's device, the title and the cached device entry, then notifies device refresh; on
 * failure it shows a toast with the code and the message.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class RenameDeviceResultRunnable2 implements Runnable {
	final BizRet ret;
	final RenameDeviceThread thread;

	RenameDeviceResultRunnable2(RenameDeviceThread thread, BizRet ret) {
		this.thread = thread;
		this.ret = ret;
	}

	@Override
	public void run() {
		if (ret.is_ok()) {
			thread.activity.device.dev_name = thread.name;
			thread.activity.device.dev_locate = thread.locate;
			thread.activity.titleView.setText(thread.name);

			// 更新缓存数据地位
			DumbDev dev = DumpDevManager.getDeviceById(String.valueOf(thread.activity.device.dev_id));
			// The cached entry found by id is updated only when one exists.
			if (dev != null) {
				dev.dev_name = thread.name;
				dev.dev_locate = thread.locate;
			}
			DeviceManager.notifyDeviceRefresh();
		} else {
			String errMsg = "修改失败(" + ret.m_biz_code + ")" + ret.m_biz_msg;
			ToastUtil.show(errMsg);
		}

		// Loading is hidden in both cases.
		thread.activity.hideLoading();
	}
}
