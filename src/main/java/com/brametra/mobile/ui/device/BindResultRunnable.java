/*
 * Runs on the main thread after BindUserRunnable posts it. A connection error or a failed result
 * shows a toast with the business code. On success it stores the new mobile as the fragment's
 * boundMobile and shows the member name for that mobile.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.common.BizRet;

class BindResultRunnable implements Runnable {
	final BindUserRunnable outer;
	final BizRet result;

	BindResultRunnable(BindUserRunnable runnable, BizRet bizRet) {
		outer = runnable;
		result = bizRet;
	}

	@Override
	public void run() {
		if (result.isHttpConnErr()) {
			Toast.makeText(outer.outer.fragment.context, "网络异常(" + result.m_biz_code + "), 请稍后再试", 0).show();
		} else if (!result.is_ok()) {
			Toast.makeText(outer.outer.fragment.context, "修改失败(" + result.m_biz_code + ")", 0).show();
		} else {
			outer.outer.fragment.boundMobile = outer.mobile;
			outer.outer.fragment.bindUserText.setText(HomeDataManager.getNameByMobile(outer.mobile));	
		}
		
	}
}
