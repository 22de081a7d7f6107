/*
 * Receives list callbacks from MovieDataCenter, drops those for other category ids and posts the
 * rest to the main handler. Unfiltered lists go to RefreshVideoListRunnable and filtered ones to
 * UpdateVideoListRunnable; category and channel callbacks are ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;

import java.util.List;

class VideoCategoryDataListener implements ChannelDataObserver {
	final VideoCategoryFragment fragment;
	
	VideoCategoryDataListener(VideoCategoryFragment frag){
		fragment = frag;
	}
	
	@Override
	public void onCategoriesLoaded(List<VideoCategory> categories) {
	}

	@Override
	public void onVideosLoaded(String tid, List<VideoInfo> videoList) {
		// all videos
		if(fragment.categoryId.equals(tid)){
			// The runnable checks isViewAlive again, since the view can be destroyed between post
			// and run.
			VideoCategoryFragment.sMainHandler.post(new RefreshVideoListRunnable(this, tid, videoList));
		}
	}

	@Override
	public void onFilteredVideosLoaded(String tid, List<VideoInfo> videoList) {
		// filtered videos
		if(fragment.categoryId.equals(tid)){
			VideoCategoryFragment.sMainHandler.post(new UpdateVideoListRunnable(this, tid, videoList));
		}
	}

	@Override
	public void onChannelsLoaded(String tid, List<ChannelInfo> channels) {
	}
}
