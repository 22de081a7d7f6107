/*
 * Shows progress when a speaker data load starts. When it finishes, a DeleteDeviceResultRunnable3
 * built from this callback and the result is posted to the activity's UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class SpeakerDataLoadCallback implements DataLoadCallback
{
	final SpeakerControlActivity activity;
	
	SpeakerDataLoadCallback(SpeakerControlActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDataLoadStart() {
		activity.showProgress();
	}

	@Override
	public void onDataLoadFinished(final BizRet result) {
		activity.runOnUiThread(new DeleteDeviceResultRunnable3(this, result));
	}
}
