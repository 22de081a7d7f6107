/*
 * Runs on the channel page's handler thread to send a play command. A null video is only logged.
 * Otherwise a toast names the video, and TVMgr plays the page's channel with that video and its
 * list position.
 */
package com.brametra.mobile.likechl;

import android.widget.Toast;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.model.media.VideoInfo;
import org.ixvarex.env.app.log.AppLogger;

class PlayCommandRunnable implements Runnable {

	final ChannelDetailVideoClickCallback owner;
	final VideoInfo video;
	final int position;
	PlayCommandRunnable(ChannelDetailVideoClickCallback pOwner, VideoInfo pVideo, int pPosition) {
		owner = pOwner;
		video = pVideo;
		position = pPosition;
	}

	@Override
	public void run() {
		if (video == null) {
			AppLogger.error(
					"ChannelDetailActivity",
					"onItemClick() 单击频道下的视频列表, 获取单击的视频为空");

		} else {
			Toast.makeText(owner.activity.hostActivity,
					"发送点播指令，播放 " + video.title,
					Toast.LENGTH_SHORT).show();
			TVMgr.playChannelWithVideo(owner.activity.channelInfo, video,
					position);
		}
	}

}
