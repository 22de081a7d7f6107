/*
 * Handles the reply to an unfavorite request on the given looper, hiding progress for every
 * message. 3029 deselects the love button and drops the current song's id from favoriteSongIds,
 * and 3030 shows the same failure toast as FavoriteHandler.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brametra.mobile.util.ToastUtil;

class UnfavoriteHandler extends Handler {
	private final SpeakerControlActivity activity;

	UnfavoriteHandler(SpeakerControlActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		switch(msg.what){
		case 3029:
			activity.loveButton.setSelected(false);
			activity.favoriteSongIds.remove(String.valueOf(activity.device.current_song.songId));
			break;
		case 3030:
			ToastUtil.show("收藏音乐失败");
			break;
		}
	}
}
