/*
 * Connects a device-delete data load to the TV control screen. The progress indicator is shown
 * when loading starts. The finished result is wrapped in DeviceDeleteResultRunnable and run
 * through runOnUiThread, so its view and toast work happens on the main thread whichever thread
 * delivers the result.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeviceDeleteLoadCallback implements DataLoadCallback {
    final WiseTVControlActivity tvActivity;

    DeviceDeleteLoadCallback(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // com.brametra.sdk.model.common.DataLoadCallback
    public void onDataLoadStart() {
        this.tvActivity.showProgress();
    }

    @Override // com.brametra.sdk.model.common.DataLoadCallback
    public void onDataLoadFinished(BizRet resultObject) {
        this.tvActivity.runOnUiThread(new DeviceDeleteResultRunnable(this, resultObject));
    }
}
