/*
 * Stores a control result in the activity's shared bizRet field, then wakes the activity handler
 * with code 1001, where that field is read. The field must be written before the message is sent,
 * which is the order used here.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class AirConditionerResultCallback implements ResultCallback {
    final AirConditionerControlActivity airActivity;

    AirConditionerResultCallback(AirConditionerControlActivity airConditionerControlActivity) {
        this.airActivity = airConditionerControlActivity;
    }

    @Override // com.brametra.mobile.device.ResultCallback
    public void onBizResult(BizRet biz_ret) {
        this.airActivity.bizRet = biz_ret;
        this.airActivity.handler.sendEmptyMessage(1001);
    }
}
