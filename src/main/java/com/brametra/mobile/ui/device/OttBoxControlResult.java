/*
 * Carries one OTT box control result from onBizResult to the activity handler as message 1004.
 * OttBoxHandlerCallback unpacks that message and calls onControlDone.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

import org.ixvarex.env.app.log.AppLogger;

class OttBoxControlResult implements ResultCallback {

	final OTTBoxControlActivity activity;
	private BizRet result;

	OttBoxControlResult(OTTBoxControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures log the server message but toast only m_biz_code. Progress is hidden on both
	 * outcomes, and a result must already be stored.
	 */
	public void onControlDone() {
		if(result.is_ok()) {
			AppLogger.debug("OTTBoxControlActivity", "电器控制成功");
		} else {
			AppLogger.debug("OTTBoxControlActivity", "电器控制失败：" + result.m_biz_msg);
			Toast.makeText(activity.context,
                    "控制失败(" + result.m_biz_code + ")",
                    Toast.LENGTH_SHORT)
                    .show();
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
