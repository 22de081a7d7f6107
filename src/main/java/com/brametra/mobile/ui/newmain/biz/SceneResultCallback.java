/*
 * Keeps a command result and its context, then posts a SceneResultToast to SceneBiz.mainHandler so
 * the toast runs on that handler's thread.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.Context;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class SceneResultCallback implements ResultCallback {

	Context context;

	BizRet result;

	public SceneResultCallback(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onBizResult(BizRet ret) {
		this.result = ret;
		// Do in main thread
		SceneBiz.mainHandler.post(new SceneResultToast(this));
	}
}
