/*
 * Runnable that asks the backend, through XiamiBiz.playRadio, to play a radio on a device and
 * reports the outcome to an optional ResultListener.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;

final class PlayRadioTask implements Runnable {

    final ResultListener listener;
    final String deviceId;
    final String radioId;

    PlayRadioTask(ResultListener listener, String deviceId, String radioId) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.radioId = radioId;
    }

    @Override
    public void run() {
        // onFinish fires before the request is sent; success is then signalled by onStart and
        // failure by onError, so listeners see onFinish first in both cases.
        if (listener != null) listener.onFinish();
        BizRet ret = XiamiBiz.playRadio(deviceId, radioId);
        if (ret.isHttpConnErr()) {
            if (listener != null) listener.onError(ret.m_biz_code, "网络异常，请稍后再试");
        } else if (!ret.is_ok()) {
            if (listener != null) listener.onError(ret.m_biz_code, "播放电台失败(" + ret.m_biz_code + ")");
        } else {
            if (listener != null) listener.onStart();
        }
    }

}
