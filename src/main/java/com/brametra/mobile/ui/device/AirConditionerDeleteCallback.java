/*
 * Load callback for a dumb-device delete request started by AirConditionerDeleteClickListener. It
 * shows the activity's loading overlay when the request starts, and on finish it hands the result
 * to AirConditionerDeleteResultRunnable.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class AirConditionerDeleteCallback implements DataLoadCallback {
    final AirConditionerDeleteClickListener clickListener;

    AirConditionerDeleteCallback(AirConditionerDeleteClickListener airConditionerDeleteClickListener) {
        this.clickListener = airConditionerDeleteClickListener;
    }

    @Override
    public void onDataLoadStart() {
        this.clickListener.activity.showLoading();
    }

    @Override
    public void onDataLoadFinished(BizRet ret) {
        // The result is not acted on here but queued on the activity's handler, where the runnable
        // hides the loading view and decides between closing the screen and a toast.
        this.clickListener.activity.handler.post(new AirConditionerDeleteResultRunnable(this, ret));
    }
}
