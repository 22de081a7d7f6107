package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.data.DeviceStore;
import com.brametra.mobile.data.DumbDevManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class DetailNameSaveResultRunnable implements Runnable
{
	final DetailNameSaveRunnable runnable;
	
	final BizRet                       result;
	
	DetailNameSaveResultRunnable(DetailNameSaveRunnable r, BizRet ret)
	{
		runnable = r;
		result = ret;
	}
	
	@Override
	public void run()
	{
		if (result.is_ok())
		{
			runnable.activity.dev.dev_name = runnable.name;
			runnable.activity.dev.dev_locate = runnable.locate;
			
			runnable.activity.nameView.setText(runnable.activity.dev.dev_name);
			runnable.activity.locateView.setText(runnable.activity.dev.dev_locate);

			DumbDev dev = DumbDevManager.getDeviceById(String.valueOf(runnable.activity.dev.dev_id));
			if (dev != null)
			{
				dev.dev_name   = runnable.name;
				dev.dev_locate = runnable.locate;
			}
			// refresh
			DeviceStore.notifyDeviceRefresh();
			
		}
		else
		{
			Toast.makeText(runnable.activity.context, "修改失败(" + result.m_biz_code
					+ ")", Toast.LENGTH_SHORT).show();
		}
		
		runnable.activity.refreshViews();
	}
}
