/*
 * Load callback for deleting a device from the speaker hub screen. onDataLoadStart shows the
 * progress view. onDataLoadFinished hands the result to DeleteDeviceResultTask3 on the UI thread,
 * and that task reads this object's activity and dialog fields.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceCallback4 implements DataLoadCallback {

    final StyledDialog dialog;
    final SpeakerHubControlActivity activity;
    DeleteDeviceCallback4(SpeakerHubControlActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDataLoadFinished(BizRet ret) {
        activity.runOnUiThread(new DeleteDeviceResultTask3(this, ret));
    }

    @Override
    public void onDataLoadStart() {
        activity.showProgress();
    }

}
