/*
 * Applies a rename result on the activity's handler. On success it updates the activity's device,
 * its title and name views and the DumpDevManager record, then calls
 * DeviceManager.notifyDeviceRefresh. On failure it shows a toast with the error code and message.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class RenameResultRunnable implements Runnable {
	final RenameDeviceRunnable task;
	final BizRet result;

	RenameResultRunnable(
			RenameDeviceRunnable task2, BizRet result) {
		this.task = task2;
		this.result = result;
	}

	@Override
	public void run() {
		if (result.is_ok()) {
			task.activity.device.dev_name = task.name;
			task.activity.device.dev_locate = task.locate;
			task.activity.titleView.setText(task.name);
			task.activity.nameText.setText(task.name);
			DumbDev dev = DumpDevManager.getDeviceById(String
					.valueOf(task.activity.device.dev_id));
			if (dev != null) {
				dev.dev_name = task.name;
				dev.dev_locate = task.locate;
			}
			DeviceManager.notifyDeviceRefresh();
		} else {
			ToastUtil.showToast("\u4fee\u6539\u5931\u8d25(" + result.m_biz_code + ")" + result.m_biz_msg);
		}
		// Progress is hidden on both paths, only after the outcome has been applied.
		task.activity.hideProgress();
	}
}
