/*
 * Handles play results. Code 101 marks playing with TVMgr's current channel, video, episode and
 * qqcid, shows msg.obj as a toast and records the play history. Code 102 marks stopped, shows a
 * toast and clears the history entry.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.ui.video.playhistory.PlayHistoryBiz;

final class TVPlayHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_PLAYING, TVMgr.getPlayingChlId(), TVMgr.getVideoId(),
					TVMgr.getPlayingEpisode(), TVMgr.getPlayingQqcid());
			// msg.obj must not be null here, because toString is called on it.
			Toast.makeText(TVMgr.appContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			// 更新观看记录
			PlayHistoryBiz.addPlayHistory(TVMgr.playHistory);
			break;
		case 102:
			TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
			Toast.makeText(TVMgr.appContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			TVMgr.playHistory = null;
			break;
		default:
			break;
		}
	}
}
