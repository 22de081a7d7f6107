/*
 * Data-load callback for deleting a device. It shows the TV control activity's progress view when
 * loading starts. When loading ends it hides the view and posts the result to the owner's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDevCallback implements DataLoadCallback {
	final DeleteDevConfirmListener owner;
	DeleteDevCallback(DeleteDevConfirmListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onDataLoadFinished(BizRet result) {
		((InfraredTVControlActivity) owner.activity).hideProgress();
		owner.handler.post(new DeleteDevResultRunnable(this, result));
	}
	@Override
	public void onDataLoadStart() {
		((InfraredTVControlActivity) owner.activity).showProgress();
	}
}
