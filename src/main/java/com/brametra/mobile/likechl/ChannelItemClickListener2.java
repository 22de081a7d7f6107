/*
 * Click handler for a row's play area that starts playback through VideoPlayBiz, using the
 * position, ChannelInfo and play button fixed when the listener was created.
 */
package com.brametra.mobile.likechl;

import android.view.View;

import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.user.ChannelInfo;
import org.ixvarex.env.app.log.AppLogger;

class ChannelItemClickListener2 implements View.OnClickListener {

	private int position;
	private VideoPlayButton playButton;
	private ChannelInfo channelInfo;

	/**
	 * Its package-private context field is the Context handed to VideoPlayBiz.
	 */
	final ChannelListAdapter adapter;

	public ChannelItemClickListener2(ChannelListAdapter adapter, int position, ChannelInfo video, VideoPlayButton playButton) {
        this.adapter = adapter;
		this.channelInfo = video;
		this.position = position;
		this.playButton = playButton;
	}

	@Override
	public void onClick(View v) {
		// A null channel is logged and ignored, so the toJson call below only runs on a real
		// channel.
		if (channelInfo == null) {
			AppLogger.error("ChannelListAdapter",
					"onClick() 我的频道-播放列表项，频道为空！");
			return;
		}

		AppLogger.info("ChannelListAdapter",
				"onClick() 我的频道-单击播放按钮" + "channelInfo=" + channelInfo.toJson().toString());

		// Types 19, 20 and 21 pass the whole ChannelInfo to playVideoByTv. Other types pass only
		// v_info. Type 21 is drawn as a video row but played here as a channel.
		if (channelInfo.chl_type == 20
				|| channelInfo.chl_type == 19
				|| channelInfo.chl_type == 21) {
			VideoPlayBiz.playVideoByTv(adapter.context, position, playButton, channelInfo, null);

		} else {
			// Only v_info is passed here, as it is stored on the channel.
			VideoPlayBiz.playVideo(adapter.context, position, playButton, channelInfo.v_info, null);
		}
	}
}
