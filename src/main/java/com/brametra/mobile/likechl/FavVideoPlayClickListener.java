/*
 * Plays a favorites row's video when its play area is tapped. It passes the adapter's context and
 * the row's position, channel, video and play button to VideoPlayBiz.playChannelVideo.
 */
package com.brametra.mobile.likechl;

import android.view.View;

import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;

class FavVideoPlayClickListener implements View.OnClickListener{

	final MyFavVideoAdapter adapter;
	/**
	 * These values are fixed when the adapter builds the row, and getView creates a fresh listener
	 * on every bind, so a recycled row never plays an earlier item.
	 */
	private ChannelInfo channelInfo;
	private VideoInfo videoInfo;
	private int position;
	private VideoPlayButton playButton;
	public FavVideoPlayClickListener(MyFavVideoAdapter pAdapter, int position,
			ChannelInfo channelInfo, VideoInfo info, VideoPlayButton playButton) {
		super();
		this.adapter = pAdapter;
		this.channelInfo = channelInfo;
		this.videoInfo = info;
		this.position = position;
		this.playButton = playButton;
	}
	
	@Override
	public void onClick(View view) {
		//播放频道视频
		VideoPlayBiz.playChannelVideo(this.adapter.context, this.position, this.playButton, channelInfo, videoInfo, null, position);
	}
}
