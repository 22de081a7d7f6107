/*
 * Receives the record query result and hides the loading state first, whatever the outcome. On
 * success it posts an AddRecordsRunnable carrying m_biz_object to the main looper, so rows are
 * added on the UI thread. A failure adds nothing and shows no message.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.mobile.ui.security.SecurityDevInfo;
import com.brametra.sdk.model.common.BizRet;

import java.util.ArrayList;

class SecurityRecordsCallback implements BizCallback {
	final ConfigureDoorLockFragment fragment;

	SecurityRecordsCallback(ConfigureDoorLockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(BizRet biz_result)
	{
		fragment.hideLoading();
		if( biz_result.is_ok() ) {
			@SuppressWarnings("unchecked")
			ArrayList<SecurityDevInfo> records = (ArrayList<SecurityDevInfo>) biz_result.m_biz_object;

			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new AddRecordsRunnable(this, records));
		}
	}
}
