/*
 * Pull-to-refresh callback. When a filter is loaded for the category it reloads the filtered list
 * with the saved filter ids, otherwise the unfiltered list; results come back through
 * VideoCategoryDataListener.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.RefreshCallback;

class PlaybackStateListener implements RefreshCallback {
	final VideoCategoryFragment fragment;
	
	PlaybackStateListener(VideoCategoryFragment holder){
		this.fragment = holder;
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		if (MovieDataCenter.isFilterLoaded(fragment.categoryId)) {
			VideoPageState fc = MovieDataCenter.getFilterController();
			MovieDataCenter.reloadFilteredVideos(fragment.categoryId, fc.getPageIds());
		} else {
			MovieDataCenter.reloadVideoList(fragment.categoryId);
		}
	}
	
}
