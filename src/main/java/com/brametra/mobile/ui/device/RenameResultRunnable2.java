/*
 * Applies a rename result. On success the new name and location replace the stored values, the
 * title shows the new name, and DeviceManager is told to refresh. On failure a toast shows the
 * code and message, and progress is hidden either way.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class RenameResultRunnable2 implements Runnable {
	private final BizRet result;
	private final RenameDeviceTask task;

	RenameResultRunnable2(RenameDeviceTask task, BizRet result) {
		this.task = task;
		this.result = result;
    }

	@Override
    public void run(){
		//提示结果
		if(result.is_ok()){
			task.activity.device.dev_name = task.newName;
			task.activity.device.dev_locate = task.newLocate;
			task.activity.titleView.setText(task.newName);
			DeviceManager.notifyDeviceRefresh();
		}else{
			ToastUtil.show("修改失败(" + result.m_biz_code + ")" + result.m_biz_msg);
		}
		task.activity.hideProgress();
    }
}
