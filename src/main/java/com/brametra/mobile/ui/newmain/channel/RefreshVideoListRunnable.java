/*
 * Applies a loaded unfiltered video list on the main thread, after VideoCategoryDataListener has
 * matched tid to the fragment's category.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.mobile.service.GuideTipHandler;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.ui.PullToRefreshLayout.Result;

import java.util.List;

class RefreshVideoListRunnable implements Runnable {
	final VideoCategoryDataListener holder;
	final String tid;
	final List videos;
	
	RefreshVideoListRunnable(VideoCategoryDataListener h, String t, List videos){
		this.holder = h;
		this.tid = t;
		this.videos = videos;
	}
	
	@Override
	public void run() {
		boolean alive = holder.fragment.isViewAlive();
		
		// Skipped once the view is destroyed, and also when a filter is loaded for tid, because
		// the filtered list is then what the screen shows.
		if(alive && !MovieDataCenter.isFilterLoaded(tid)){
			holder.fragment.refreshLayout.setRefreshFinished(Result.SUCCESS);
			holder.fragment.adapter.setVideos(videos, true);
			// Guide tips appear only when v_source is not "qq" and at least one video arrived.
			if(!"qq".equals(AppEnv.v_source)){
				if(videos!=null&&videos.size()>0){
					GuideTipHandler.getInstance().showGuideTipsIfNeeded();
				}
			}
			
			boolean hasMore = MovieDataCenter.hasMoreVideos(holder.fragment.categoryId);
			if(hasMore){
				holder.fragment.recyclerView.addFooterView(holder.fragment.loadMoreView);
			}else{
				holder.fragment.recyclerView.removeFooterView(holder.fragment.loadMoreView);
			}
		}
	}
}
