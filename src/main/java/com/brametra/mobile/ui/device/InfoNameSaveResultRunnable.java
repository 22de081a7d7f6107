/*
 * Applies a name/location save result for the info screen on its handler. On success it updates b,
 * the text views and the cached DumpDevManager entry, then notifies a refresh. On failure it
 * toasts code and message.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class InfoNameSaveResultRunnable implements Runnable
{
	final InfoNameSaveRunnable runnable;

	final BizRet               result;

	InfoNameSaveResultRunnable(InfoNameSaveRunnable r, BizRet ret)
	{
		runnable = r;
		result   = ret;
	}

	@Override
	public void run()
	{
		if (result.is_ok())
		{
			// Written only after success, so a failed save leaves b unchanged.
			runnable.activity.b.dev_name        = runnable.name;
			runnable.activity.b.dev_locate      = runnable.locate;

            // The name is shown in both d and h, the location in i.
            runnable.activity.d.setText(runnable.name);
			runnable.activity.h.setText(runnable.name);
			runnable.activity.i.setText(runnable.locate);

			// The cache key is the id as text, e.g. 42 becomes "42". A missing entry is skipped.
			DumbDev dev     = DumpDevManager.getDeviceById(String.valueOf(runnable.activity.b.dev_id));
			if (dev != null)
			{
				dev.dev_name   = runnable.name;
				dev.dev_locate = runnable.locate;
			}
			DeviceManager.notifyDeviceRefresh();
		}
		else
		{
			ToastUtil.show("修改失败(" + result.m_biz_code + ")" + result.m_biz_msg);
		}

        // postRefresh runs after success and failure alike.
        runnable.activity.postRefresh();
	}
}
