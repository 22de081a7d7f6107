/*
 * Updates the view after a successful fav or unfav. In the "-10003" radio the row is removed.
 * Elsewhere the song's flag and icon are flipped and a matching toast is shown.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.util.ToastUtil;

class SongFavToggleTask implements Runnable {
    final SongFavCallback callback;

    SongFavToggleTask(SongFavCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if ("-10003".equals(callback.outer.adapter.owner.radio.getId())){
            callback.outer.adapter.removeItem(callback.outer.position);
            // The flag is not changed on this branch, so isFav still holds the old value: true
            // means the song was just unfavourited.
            ToastUtil.show(callback.outer.song.isFav() ? "取消收藏" : "收藏成功");
        } else {
            // Flipped before the toast, e.g. false becomes true and shows "收藏成功".
            callback.outer.song.setFav(!callback.outer.song.isFav());
            callback.outer.favView.setSelected(callback.outer.song.isFav());
            ToastUtil.show(callback.outer.song.isFav() ? "收藏成功" : "取消收藏");
        }
    }
}
