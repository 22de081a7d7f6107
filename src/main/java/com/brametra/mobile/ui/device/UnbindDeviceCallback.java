/*
 * Load callback for unbinding the speaker hub. onDataLoadStart shows progress. The finished result
 * is handed to UnbindDeviceResultTask through runOnUiThread, so the views are touched on the UI
 * thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class UnbindDeviceCallback implements DataLoadCallback {
    final SpeakerHubControlActivity activity;

    UnbindDeviceCallback(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoadFinished(BizRet ret) {
        activity.runOnUiThread(new UnbindDeviceResultTask(this, ret));
    }

    @Override
    public void onDataLoadStart() {
        activity.showProgress();
    }

}
