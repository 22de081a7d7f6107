/*
 * When a name is chosen for a shared device, shows loading and has the adapter's postAsync submit
 * the request. It passes the share's trans_id, the chosen name and the share's original dev_name,
 * with a ShareAddResultHandler on the main looper to receive the result.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.os.Looper;

import com.brametra.sdk.model.user.ShareMsg;

class ShareDeviceNameCallback implements LocationSelectListener {

    final DeviceCenterAdapter owner;
    final ShareMsg msg;
    final Context context;

    ShareDeviceNameCallback(DeviceCenterAdapter owner, ShareMsg msg, Context context) {
        this.owner = owner;
        this.msg = msg;
        this.context = context;
    }

    @Override
    public void onLocationSelected(String devName) {
        DeviceCenterFragment.showLoading();
        owner.postAsync(msg.trans_id, devName, msg.dev_name,
                new ShareAddResultHandler(this, Looper.getMainLooper()));
    }
}
