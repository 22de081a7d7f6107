/*
 * Background step that opens security on the server and posts exactly one UI runnable: a
 * network-error toast, a failure toast, or FinishLoadRunnable on success.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

class FetchStatusRunnable implements Runnable {

    final SecurityListActivity activity;
    FetchStatusRunnable(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BizRet ret = SecurityBiz.openSecurity();
        if (ret.isHttpConnErr()) {
            activity.handler.post(new NetworkErrorToast(this, ret));
            return;
        }
        if (!ret.is_ok()) {
            activity.handler.post(new OperationFailedToast(this, ret));
            return;
        }
        activity.handler.post(new FinishLoadRunnable(this));
    }
}
