/*
 * Load callback for a device deletion. The start event shows the LED activity's progress view, and
 * the finish event posts a DeleteDeviceResult to uiHandler, where the result is handled.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceCallback5 implements DataLoadCallback {
    final DeleteDeviceConfirmListener parent;

    DeleteDeviceCallback5(DeleteDeviceConfirmListener parent) {
        this.parent = parent;
    }

    public void onDataLoadFinished(BizRet bizRet) {
        parent.activity.uiHandler.post(new DeleteDeviceResult(this, bizRet));
    }

    public void onDataLoadStart() {
        parent.activity.showProgress();
    }
}
