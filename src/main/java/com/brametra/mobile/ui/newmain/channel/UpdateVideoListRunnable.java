/*
 * Applies a loaded filtered video list on the main thread, as the counterpart of
 * RefreshVideoListRunnable.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.PullToRefreshLayout.Result;

import java.util.List;

class UpdateVideoListRunnable implements Runnable {
	final VideoCategoryDataListener holder;
	final String tid;
	final List videos;
	
	UpdateVideoListRunnable(VideoCategoryDataListener h, String t, List videos){
		this.holder = h;
		this.tid = t;
		this.videos = videos;
	}
	
	@Override
	public void run() {
		boolean alive = holder.fragment.isViewAlive();
		
		// Runs only while the view is alive and a filter is loaded for tid; the footer then
		// follows hasMoreFilteredVideos rather than hasMoreVideos.
		if(alive && MovieDataCenter.isFilterLoaded(tid)){
			holder.fragment.refreshLayout.setRefreshFinished(Result.SUCCESS);
			holder.fragment.adapter.setVideos(videos, true);
			if(MovieDataCenter.hasMoreFilteredVideos(holder.fragment.categoryId)){
				holder.fragment.recyclerView.addFooterView(holder.fragment.loadMoreView);
			}else{
				holder.fragment.recyclerView.removeFooterView(holder.fragment.loadMoreView);
			}
		}
	}
}
