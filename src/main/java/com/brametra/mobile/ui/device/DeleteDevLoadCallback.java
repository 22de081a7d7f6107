/*
 * Relays a device-deletion load to its confirm listener's activity, asking it to update when
 * loading starts and to refresh when loading finishes, then posting the result through the
 * listener's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDevLoadCallback implements DataLoadCallback
{
	final DeleteDevConfirmListener owner;
	
	DeleteDevLoadCallback(DeleteDevConfirmListener o)
	{
		owner = o;
	}
	
	/**
	 * Requests the refresh first, then queues a runnable that receives this callback and the
	 * result.
	 */
	@Override
    public void onDataLoadFinished(BizRet ret)
	{
		((DumbDevInfoActivity) owner.activity).postRefresh();
		// run result callback in UI thread
		owner.handler.post(new DeleteDevResultRunnable(this, ret));
	}
	
	@Override
    public void onDataLoadStart()
	{
		((DumbDevInfoActivity) owner.activity).postUpdate();
	}
}
