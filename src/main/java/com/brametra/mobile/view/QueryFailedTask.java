/*
 * Posted to the main thread with the state string that TVMgr reports. It hides the progress
 * overlay and toasts that string after a fixed failure prefix.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.util.ViewUtil;

class QueryFailedTask implements Runnable{
	private final TVPlayCallback owner;
	private final String message;
	QueryFailedTask(TVPlayCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(owner.controller.progressLayout, View.GONE);
		Toast.makeText(owner.controller.context, "查询播放信息失败：" + message, Toast.LENGTH_SHORT).show();
	}	
}
