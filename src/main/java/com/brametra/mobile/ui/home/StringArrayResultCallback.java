/*
 * Passes the modified values reported by a modify listener straight to the activity's
 * handleModifyResult method.
 */
package com.brametra.mobile.ui.home;

class StringArrayResultCallback implements ModifyResultListener {

	final HomeManageActivity activity;

	StringArrayResultCallback(HomeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onModified(String[] modifiedInfos) {
		activity.handleModifyResult(modifiedInfos);
	}

}
