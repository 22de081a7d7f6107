/*
 * bindVideoActions sets this on a whole list row, and a tap opens the row's video through
 * VideoListAdapter.playVideo using the adapter's context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.brametra.sdk.model.media.VideoInfo;

class PlayClickListener2 implements View.OnClickListener {
	final VideoListAdapter adapter;
	final VideoInfo info;

	PlayClickListener2(VideoListAdapter videoListAdapter, VideoInfo videoInfo) {
		adapter = videoListAdapter;
		info = videoInfo;
	}

	public void onClick(View v) {
		adapter.playVideo( adapter.context, info);
	}
}
