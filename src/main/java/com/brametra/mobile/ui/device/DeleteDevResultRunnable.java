/*
 * Applies a delete result on the handler's thread. Both delete callbacks build it from their
 * confirm listener, which supplies the screen to finish and the context for the toast.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDevResultRunnable implements Runnable
{
	final DeleteDevConfirmListener owner;
	
	final BizRet                ret;
	
	DeleteDevResultRunnable(DeleteDevLoadCallback c, BizRet r)
	{
		owner = c.owner;
		ret = r;
	}
	
	DeleteDevResultRunnable(DeleteDevCallback owner, BizRet result){
		this.owner = owner.owner;
		this.ret = result;
	}
	
	@Override
	public void run()
	{
		// Success closes the control screen. Failure shows the error code and keeps the screen
		// open.
		if (ret.is_ok())
		{
			owner.activity.finish();
		}
		else
		{
			// For example, a business code of 7 gives a toast ending in "(7)".
			Toast.makeText(owner.context, "删除设备失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
