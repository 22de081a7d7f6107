/*
 * Chain step that refreshes the smart device list through WiseDevMgr. On success it logs the
 * device count and broadcasts a loaded notice through tvBoxService. A business error is only
 * logged. Only a connection error fails the step.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

class WiseDeviceLoadTask implements TaskAction {
	final ConnectionTask service;
	WiseDeviceLoadTask(ConnectionTask service) {
		this.service = service;
	}
	@Override
	public ResultType perform() {
		BizRet bizRet = WiseDevMgr.updateWiseDevice(); // 查询智能设备列表
		ResultType result;
		if (bizRet.isHttpConnErr()) {
			result = ResultType.RET_FAILED;
		} else { // 网络正常
			if (bizRet.is_ok()) {
				// A null device list is logged as a count of 0.
				AppLogger.debug("ConnTask", "获取智能设备完成。wise dev nums="+(WiseDevMgr.getDevices()==null?"0":WiseDevMgr.getDevices().size())+"centerdev="+WiseDevMgr.getCenterDev());
				service.tvBoxService.sendBroadcast(new Intent("com.brametra.notice.login_wise_dev_loaded"));
			} else {
				AppLogger.error("ConnTask", "查询智能设备失败："+bizRet.m_biz_msg+", code="+bizRet.m_biz_code);
			}
			// 执行下一步
			result = ResultType.RET_SUCCESS;
		}
		return result;
	}
}
