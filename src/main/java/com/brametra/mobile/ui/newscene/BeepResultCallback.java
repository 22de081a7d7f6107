/*
 * Stores the beep command's BizRet and posts a BeepResultRunnable on the main looper of the
 * adapter's context, so the result is handled on the UI thread.
 */
package com.brametra.mobile.ui.newscene;

import android.os.Handler;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class BeepResultCallback
implements ResultCallback {
    BizRet result;
    final SuperKeyAdapter adapter;
    String addr;

    public BeepResultCallback(SuperKeyAdapter superKeyAdapter, String string) {
        this.adapter = superKeyAdapter;
        this.addr = string;
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        this.result = bizRet;
        new Handler(this.adapter.context.getMainLooper()).post(new BeepResultRunnable(this));
    }
}
