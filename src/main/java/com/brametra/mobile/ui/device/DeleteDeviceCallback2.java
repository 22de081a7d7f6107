/*
 * Callback for the device delete request started by DeleteDeviceClickListener2. It shows progress
 * when loading starts and posts the result to the activity's handler as a DeleteDeviceResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceCallback2 implements DataLoadCallback {
    final DeleteDeviceClickListener2 listener;

    DeleteDeviceCallback2(DeleteDeviceClickListener2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onDataLoadFinished(BizRet ret) {
        this.listener.activity.handler.post(new DeleteDeviceResultTask(this, ret));
    }

    @Override
    public void onDataLoadStart() {
        this.listener.activity.showProgress();
    }
}
