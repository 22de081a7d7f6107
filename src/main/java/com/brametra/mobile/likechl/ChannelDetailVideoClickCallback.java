/*
 * Turns a tap on a video in the channel list into a play command, posted to the page's handler so
 * it runs later on that handler's thread.
 */
package com.brametra.mobile.likechl;

import com.brametra.sdk.model.media.VideoInfo;

class ChannelDetailVideoClickCallback implements OnVideoClickListener {

	final ChannelDetailActivity activity;
	ChannelDetailVideoClickCallback(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onVideoClick(VideoInfo video, int position) {
		activity.handler.post(new PlayCommandRunnable(this, video, position));

	}

}
