/*
 * Handles the reply to a favorite-song request on the given looper, updating the love button and
 * the activity's favoriteSongIds.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brametra.mobile.util.ToastUtil;

class FavoriteHandler extends Handler {
	private final SpeakerControlActivity activity;

	FavoriteHandler(SpeakerControlActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Progress is hidden for every message, including what values that neither case handles.
		activity.hideProgress();
		switch(msg.what){
		case 3029:
			activity.loveButton.setSelected(true);
			String song_Id = String.valueOf(activity.device.current_song.songId);
			// The id is stored as a string, and the contains check keeps a repeated message from
			// adding it twice.
			if(activity.favoriteSongIds.contains(song_Id) == false ){
				activity.favoriteSongIds.add(song_Id);
			}
			break;
		case 3030:
			ToastUtil.show("收藏音乐失败");
			break;
		}
	}
}
