/*
 * Stores the TV toggle result, then sends itself to the owner's handler, which calls
 * showToggleResult to toast success or the error message.
 */
package com.brametra.mobile.ui.video;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

/**
 * 打开/关闭电视机菜单项 回调
 */
class TvToggleCallback implements ResultCallback {
	private BizRet result;

	public TvToggleCallback(TvToggleListener owner) {
		this.owner = owner;
	}

	/**
	 * Call only after onBizResult; result is null before that.
	 */
	public void showToggleResult() {
		if (result.is_ok()) {
			Toast.makeText(AppRuntime.getInstance().appContext, "成功打开/关闭电视机！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(AppRuntime.getInstance().appContext, result.m_biz_msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBizResult(BizRet ret) {
		// Set before sending so the handler reads the new result.
		result = ret;

		Message m = owner.handler.obtainMessage();
		m.what = 1;
		m.obj = this;
		owner.handler.sendMessage(m);
	}

	final TvToggleListener owner;
}
