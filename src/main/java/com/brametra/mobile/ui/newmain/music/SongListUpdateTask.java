package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.music3.SongPageResult;

/**
 * Applies a loaded page on the handler's thread. An empty list takes the page with setItems;
 * otherwise the songs are appended. For the "-10003" radio it writes the total count, e.g. total
 * 12 gives "共12首收藏歌曲".
 */
class SongListUpdateTask implements Runnable {
    final SongPageResult result;
    final SongListLoadCallback callback;

    SongListUpdateTask(SongPageResult result, SongListLoadCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.owner.adapter.getCount() == 0)
            callback.owner.adapter.setItems(result.getSongs());
        else
            callback.owner.adapter.addItems(result.getSongs());
        // 收藏数量
        if ("-10003".equals(callback.owner.radio.getId()) && callback.owner.playCountView != null) {
            String text = "共" + result.getTotal() + "首收藏歌曲";
            callback.owner.playCountView.setText(text);
        }
    }
}
