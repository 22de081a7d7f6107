/*
 * Shows the outcome of a channel rename on the fragment's handler thread.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ViewUtil;

class SaveChannelNameResultTask implements Runnable {
	final SaveChannelNameTask task;
	final BizRet result;

	SaveChannelNameResultTask(SaveChannelNameTask t, BizRet ret) {
		task = t;
		result = ret;
	}

	@Override
	public void run() {
		// On success both labels and the cached device names are reloaded from DeviceManager, not
		// just the renamed channel.
		if (result.is_ok()) {
			task.owner.refreshChannelNames();
		} else if (result.isHttpConnErr()) {
			Toast.makeText(task.owner.context, "网络异常，修改按键名称失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.owner.context,
					"修改按键名称失败(" + result.m_biz_code + ")", Toast.LENGTH_SHORT)
					.show();
		}
		// The overlay shown by sendChannelName is hidden on every path.
		ViewUtil.setVisibilityIfChanged(task.owner.progressLayout, View.GONE);
	}
}
