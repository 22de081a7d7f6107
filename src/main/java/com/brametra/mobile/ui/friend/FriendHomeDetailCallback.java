/*
 * Moves background lookup events onto the detail activity's handler thread. Each Callback method
 * only posts a Runnable: ShowLoadingRunnable for onDone, ErrorToastTask for onFail and
 * DetailInfoTask for onSuccess, so no screen work runs on the calling thread.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

/**
 * 根据好友id,获取详细信息
 */
class FriendHomeDetailCallback implements Callback<FriendHomeInfo> {
    final FriendHomeDetailActivity activity;

    FriendHomeDetailCallback(FriendHomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.handler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onFail(int errCode, String attachMsg) {
        this.activity.handler.post(new ErrorToastTask(this, errCode, attachMsg));
    }

    @Override
    public void onSuccess(FriendHomeInfo homeInfo) {
        this.activity.handler.post(new DetailInfoTask(this, homeInfo));
    }
}
