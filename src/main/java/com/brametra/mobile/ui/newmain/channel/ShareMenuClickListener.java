/*
 * Opens a two-entry popup anchored to the tapped view for one video; VideoShareAction handles
 * whichever entry is chosen.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.media.VideoInfo;

class ShareMenuClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	final VideoInfo info;

	ShareMenuClickListener(VideoListAdapter videoListAdapter, VideoInfo videoInfo) {
		adapter = videoListAdapter;
		info = videoInfo;
	}

	public void onClick(View v) {
		// Labels and icons are parallel arrays, and their order fixes the indices 0 and 1 that
		// VideoShareAction switches on.
		String[] texts = new String[] { "分享", "喜爱" };
		int[] icons = new int[] { R.drawable.ic_share2, R.drawable.fav_chl };
		MoreMenu menu = MoreMenu.show(v, texts, icons, new VideoShareAction(
				adapter,  adapter.context, info));
		menu.showAtAnchor();
	}
}
