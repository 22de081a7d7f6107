/*
 * Receives a control result for InfraredTVControlActivity, stores it, and sends this object as
 * message 1004 to the activity's handler. onControlDone then logs the outcome, toasts the server
 * message on failure and hides progress.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

import org.ixvarex.env.app.log.AppLogger;

class InfraredTvControlResult implements ResultCallback {

	final InfraredTVControlActivity activity;
	private BizRet result;
	
	InfraredTvControlResult(InfraredTVControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * Needs onBizResult to have stored a result first; progress is hidden on both outcomes.
	 */
	public void onControlDone() {
		if(result.is_ok()) {
			AppLogger.debug("AirConditionerControlActivity", "电器控制成功");
		} else {
			AppLogger.debug("AirConditionerControlActivity", "电器控制失败：" + result.m_biz_msg);
			Toast.makeText(activity.context, result.m_biz_msg, Toast.LENGTH_SHORT).show();
		}
		activity.hideProgress();
	}

	@Override
	public void onBizResult(BizRet result) {
		this.result = result;
		Message msg = activity.handler.obtainMessage(1004, this);
		activity.handler.sendMessage(msg);
	}
}
