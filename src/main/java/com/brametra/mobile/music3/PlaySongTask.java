/*
 * Runnable that plays one song on a device through XiamiBiz.playSong, which first resolves the
 * listen URL with the shared MusicTasks.client, and reports to an optional ResultListener.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.XiamiSong;

final class PlaySongTask implements Runnable {

    final ResultListener listener;
    final String deviceId;
    final XiamiSong song;

    /**
     * The mac argument is stored as deviceId and forwarded as DEVICE_ID.
     */
    PlaySongTask(ResultListener listener, String mac, XiamiSong song) {
        this.listener = listener;
        this.deviceId = mac;
        this.song = song;
    }

    @Override
    public void run() {
        if (listener != null) listener.onFinish();
        // The song object is modified by this call: its listen URL is replaced when resolution
        // succeeds.
        BizRet ret = XiamiBiz.playSong(MusicTasks.client, deviceId, song);
        if (ret.isHttpConnErr()) {
            if (listener != null) listener.onError(ret.m_biz_code, "网络异常，请稍后再试");
        } else if (!ret.is_ok()) {
            if (listener != null) listener.onError(ret.m_biz_code, "播放歌曲失败(" + ret.m_biz_code + ")");
        } else {
            if (listener != null) listener.onStart();
        }
    }

}
