/*
 * Applies a name/location save result on the handler's thread. On success it updates the screen's
 * device, both text views and the cached DumpDevManager entry, then notifies a refresh. On failure
 * it toasts the code. The detail view is refreshed either way.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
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
			// The values are written only after success, so a failed save leaves the old name and
			// location.
			runnable.activity.device.dev_name = runnable.name;
			runnable.activity.device.dev_locate = runnable.locate;
			
			runnable.activity.nameText.setText(runnable.activity.device.dev_name);
			runnable.activity.locateText.setText(runnable.activity.device.dev_locate);

			// The cache is keyed by the id as text, e.g. id 42 is looked up as "42". A missing
			// entry is skipped.
			DumbDev dev = DumpDevManager.getDeviceById(String.valueOf(runnable.activity.device.dev_id));
			if (dev != null)
			{
				dev.dev_name   = runnable.name;
				dev.dev_locate = runnable.locate;
			}
			// refresh
			DeviceManager.notifyDeviceRefresh();
			
		}
		else
		{
			Toast.makeText(runnable.activity.context, "修改失败(" + result.m_biz_code
					+ ")", Toast.LENGTH_SHORT).show();
		}
		
		runnable.activity.refreshDetail();
	}
}
