/*
 * Listens for channel data but acts only on filtered videos, which it posts to mainHandler as a
 * FiltrateListUpdateRunnable for the activity; category, channel and plain video loads are
 * ignored.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.channel.ChannelDataObserver;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;

import java.util.List;

class FiltrateLoadListener implements ChannelDataObserver {
	FiltrateLoadListener(FiltrateVideoActivity hostUI) {
		this.activity = hostUI;
	}

	final FiltrateVideoActivity activity;

	@Override
	public void onCategoriesLoaded(List<VideoCategory> categories) {
		// Do nothing
	}

	@Override
	public void onChannelsLoaded(String category, List<ChannelInfo> channels) {
		// Do nothing
	}

	@Override
	public void onVideosLoaded(String category, List<VideoInfo> videos) {
		// Do nothing
	}

	@Override
	public void onFilteredVideosLoaded(final String categoryId,
			final List<VideoInfo> videos) {
		// The same list reference reaches the activity; it is stored, not copied, until the
		// runnable runs.
		FiltrateVideoActivity.mainHandler.post(new FiltrateListUpdateRunnable(
				this, categoryId, videos));
	}
}
