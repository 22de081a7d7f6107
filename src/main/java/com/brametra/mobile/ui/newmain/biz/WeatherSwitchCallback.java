/*
 * Receives the result of a home weather on or off request and passes it to the main thread. It
 * stores the result in a field, then posts a WeatherSwitchResultToast that reads this object's
 * context, home id, direction and result.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.Context;
import android.os.Handler;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class WeatherSwitchCallback implements ResultCallback {
    Context context;
    String homeId;
    BizRet result;
    boolean turnOn;

    public WeatherSwitchCallback(Context context, String str, boolean z) {
        this.context = context;
        this.homeId = str;
        this.turnOn = z;
    }

    @Override
    public void onBizResult(BizRet bizret) {
        // Must be set before posting, because the posted runnable reads it on the main thread.
        this.result = bizret;
        new Handler(this.context.getMainLooper()).post(new WeatherSwitchResultToast(this));
    }
}
