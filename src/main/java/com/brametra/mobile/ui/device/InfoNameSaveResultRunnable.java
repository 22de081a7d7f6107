package com.brametra.mobile.ui.device;

import com.brametra.mobile.data.DeviceStore;
import com.brametra.mobile.data.DumbDevManager;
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
			runnable.activity.dev.dev_name        = runnable.name;
			runnable.activity.dev.dev_locate      = runnable.locate;

            runnable.activity.titleView.setText(runnable.name);
			runnable.activity.deviceNameView.setText(runnable.name);

			DumbDev dev     = DumbDevManager.getDeviceById(String.valueOf(runnable.activity.dev.dev_id));
			if (dev != null)
			{
				dev.dev_name   = runnable.name;
				dev.dev_locate = runnable.locate;
			}
			DeviceStore.notifyDeviceRefresh();
		}
		else
		{
			ToastUtil.show("修改失败(" + result.m_biz_code + ")" + result.m_biz_msg);
		}

        runnable.activity.postRefresh();
	}
}
