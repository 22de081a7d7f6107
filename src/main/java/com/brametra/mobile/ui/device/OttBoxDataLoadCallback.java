/*
 * Load callback for OTTBoxControlActivity. It shows progress at the start and hands the finished
 * result to OttBoxUnbindResultRunnable, which is run on the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class OttBoxDataLoadCallback implements DataLoadCallback {

    final OTTBoxControlActivity activity;

    OttBoxDataLoadCallback(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoadStart() {
        activity.showProgress();
    }

    @Override
    public void onDataLoadFinished(BizRet result) {
        activity.runOnUiThread(new OttBoxUnbindResultRunnable(this, result));
    }
}
