/*
 * Callback for the socket delete request started by DeleteDeviceClickListener3. It calls
 * activity.postRefresh when loading starts. When loading finishes, it posts the result to
 * activity.k_2 as a DeleteDeviceResultTask2, which handles it there.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceCallback3 implements DataLoadCallback {
    final DeleteDeviceClickListener3 owner;

    DeleteDeviceCallback3(DeleteDeviceClickListener3 deleteDeviceClickListener3) {
        this.owner = deleteDeviceClickListener3;
    }

    @Override
    public void onDataLoadStart() {
        this.owner.activity.postRefresh();
    }

    @Override
    public void onDataLoadFinished(BizRet biz_ret) {
        this.owner.activity.k_2.post(new DeleteDeviceResultTask2(this, biz_ret));
    }
}
