package com.brametra.mobile.device;

import com.brametra.mobile.ui.user.RegisterBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

import com.brametra.mobile.friendmsg.UserSession;

/**
 * Calls unbindHub with the device id and value on the thread running the task. Start is signalled
 * first, and the result goes straight to the callback.
 */
final class DevMemberTask implements Runnable {
    final DataLoadCallback callback;
    final String devId;
    final String value;

    DevMemberTask(DataLoadCallback cb, String devId, String value) {
        this.callback = cb;
        this.devId = devId;
        this.value = value;
    }

    @Override
    public void run() {
        if (callback != null)
            callback.onDataLoadStart();
        BizRet ret = RegisterBiz.unbindHub(UserSession.getUserInfo(), this.devId, this.value);
        if (callback != null)
            callback.onDataLoadFinished(ret);
    }
}
