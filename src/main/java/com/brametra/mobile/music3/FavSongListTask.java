/*
 * Runnable that fetches one page of a device's favourite song list through XiamiBiz.getFavSongList
 * and reports to an optional TaskCallback: onStart before the request, then onError or onSuccess
 * with the parsed SongPageResult.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.common.BizRet;

final class FavSongListTask implements Runnable {

    final TaskCallback listener;
    final String deviceId;
    final int page;

    FavSongListTask(TaskCallback listener, String deviceId, int page) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.page = page;
    }

    @Override
    public void run() {
        if (listener != null) listener.onStart();
        // The request runs even when there is no listener; 200000 is the third argument, which
        // XiamiBiz sends as ZURPAGE.
        BizRet ret = XiamiBiz.getFavSongList(deviceId, page, 200000);
        if (listener != null) {
            if (ret.isHttpConnErr()) {
                listener.onError(ret.m_biz_code, "网络异常，请稍后再试");
            } else if (!ret.is_ok()) {
                listener.onError(ret.m_biz_code, "查询歌曲列表失败(" + ret.m_biz_code + ")");
            } else {
                listener.onSuccess((SongPageResult) ret.m_biz_object);
            }
        }
    }

}
