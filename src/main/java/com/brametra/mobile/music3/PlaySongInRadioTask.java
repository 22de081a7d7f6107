/*
 * Runnable that starts a given position in a radio on a device via XiamiBiz.playSongInRadio,
 * passing index and seq through unchanged, and reports to an optional ResultListener.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;

final class PlaySongInRadioTask implements Runnable {

    final ResultListener listener;
    final String deviceId;
    final String radioId;
    final int index;
    final String seq;

    PlaySongInRadioTask(ResultListener listener, String deviceId, String radioId, int index, String seq) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.radioId = radioId;
        this.index = index;
        this.seq = seq;
    }

    @Override
    public void run() {
        // Callbacks run in this order: onFinish before the call, then onStart on success, or
        // onError with either the network message or a message carrying the code, e.g.
        // '播放歌曲失败(600)'.
        if (listener != null) listener.onFinish();
        BizRet ret = XiamiBiz.playSongInRadio(deviceId, radioId, index, seq);
        if (ret.isHttpConnErr()) {
            if (listener != null) listener.onError(ret.m_biz_code, "网络异常，请稍后再试");
        } else if (!ret.is_ok()) {
            if (listener != null) listener.onError(ret.m_biz_code, "播放歌曲失败(" + ret.m_biz_code + ")");
        } else {
            if (listener != null) listener.onStart();
        }
    }

}
