/*
 * Play-area click listener for one adapter row that starts playback of its item as a portal video.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.sdk.model.media.VideoInfo;

class PlayClickListener implements View.OnClickListener {

	final FiltrateVideoAdapter adapter;
	private VideoInfo info;
	private int position;
	private View playView;

	public PlayClickListener(FiltrateVideoAdapter adapter, VideoInfo info, int position, View playView) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
		this.playView = playView;
	}
	
	@Override
	public void onClick(View v) {
		// The adapter's context and the button view are passed so VideoPlayBiz can act on this
		// row's button.
		VideoPlayBiz.playVideo(adapter.context, this.position, this.playView, this.info,VideoType.PORTAL_VIDEO);
	}

}
