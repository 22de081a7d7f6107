package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDevResultRunnable implements Runnable
{
	final DeleteDevLoadCallback callback;
	
	final BizRet                ret;
	
	DeleteDevResultRunnable(DeleteDevLoadCallback c, BizRet r)
	{
		callback = c;
		ret = r;
	}
	
	@Override
	public void run()
	{
		if (ret.is_ok())
		{
			callback.owner.activity.finish();
		}
		else
		{
			Toast.makeText(callback.owner.context, "删除设备失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
