/*
 * Runs on the fragment's handler thread after a channel-name query and shows its outcome.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ViewUtil;

class QueryChannelNamesResultTask implements Runnable {
	final QueryChannelNamesTask task;
	final BizRet result;

	QueryChannelNamesResultTask(QueryChannelNamesTask t, BizRet ret) {
		task = t;
		result = ret;
	}

	@Override
	public void run() {
		// Success reloads both names from DeviceManager; a connection error and a business error
		// get separate toasts, the latter with m_biz_code.
		if (result.is_ok()) {
			task.owner.refreshChannelNames();
		} else if (result.isHttpConnErr()) {
			Toast.makeText(task.owner.context, "网络异常，查询开关名称失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.owner.context,
					"查询开关名称失败(" + result.m_biz_code + ")", Toast.LENGTH_SHORT)
					.show();
		}
		// Reached on every path, so the overlay is cleared whatever the result.
		ViewUtil.setVisibilityIfChanged(task.owner.progressLayout, View.GONE);
	}
}
