/*
 * Applies a save result to SendCommandTask's owner. On success it stores the sent name and
 * location, retitles the screen and rebuilds the content. On failure it toasts code and message.
 * Progress is hidden in both cases.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DetailSaveResultRunnable implements Runnable
{
	final SendCommandTask task;

	final BizRet          result;

	DetailSaveResultRunnable(SendCommandTask t, BizRet r)
	{
		task   = t;
		result = r;
	}

	@Override
	public void run()
	{
		if (result.is_ok())
		{
			task.owner.setDeviceName(task.name);
			task.owner.setDeviceLocate(task.locate);
			task.owner.titleView.setText(task.name);

			task.owner.setupContent();
		}
		else
			ToastUtil.show("修改失败(" + result.m_biz_code + ")" + result.m_biz_msg);

		task.owner.hideProgress();
	}
}
