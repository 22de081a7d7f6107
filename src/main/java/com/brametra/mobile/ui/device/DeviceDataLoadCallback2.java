/*
 * Adapts a data load to DeviceDetailBaseActivity. The start of the load shows the activity's
 * progress. The finished result is handed, together with this callback, to
 * DeleteDeviceResultRunnable2.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeviceDataLoadCallback2 implements DataLoadCallback {

    final DeviceDetailBaseActivity activity;
    final StyledDialog dialog;

    DeviceDataLoadCallback2(DeviceDetailBaseActivity activity,
                            StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDataLoadStart() {
        activity.showProgress();
    }

    @Override
    public void onDataLoadFinished(BizRet result) {
        // Wrapping the result in a runnable moves its handling onto the UI thread, whichever
        // thread delivered it.
        activity.runOnUiThread(new DeleteDeviceResultRunnable2(this, result));
    }

}
