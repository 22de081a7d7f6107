/*
 * Progress and result hooks for a deletion started by DeleteDeviceClickListener5, reaching the
 * activity through that parent.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceLoadCallback3 implements DataLoadCallback {
    final DeleteDeviceClickListener5 parent;

    DeleteDeviceLoadCallback3(DeleteDeviceClickListener5 parent) {
        this.parent = parent;
    }

    /**
     * The result is posted to the activity handler, so the UI work runs on that handler's thread
     * whatever thread calls this.
     */
    @Override
    public void onDataLoadFinished(BizRet ret) {
        // 返回到主线程中更新
        parent.activity.handler.post(new DeleteDeviceResultRunnable5(this, ret));
    }

    @Override
    public void onDataLoadStart() {
        // 显示进度动画
        parent.activity.showLoading();
    }
}
