/*
 * Drives the channel list's search/filter bar from scroll events and triggers paging. onScrolled
 * adds each vertical delta to the fragment's scrollOffset and starts the show or hide animator
 * once the sum passes scrollThreshold, then resets it to 0. onScrollStateChanged, when the list
 * settles with the load-more footer last on screen, requests the next filtered or unfiltered page
 * or drops the footer when none remain.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.OnScrollListener;

/*
 * 
 * 列表滚动时被调用的监听器.实现顶部栏的自动隐藏与显示.同时检查并决定是否执行可载更多视频
 */
class ChannelScrollListener implements OnScrollListener {
	ChannelScrollListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	final ChannelFragment fragment;

	@Override
	public void onScrollIdle() { }
	/*
	 * 累计滚动距离,超过阈值时显示或隐藏顶部栏.
	 * 显示或隐藏前都先判断动画和布局状态,避免重复执行.
	 */
	@Override
	public void onScrolled(int paramInt1, int paramInt2) {
		if (!fragment.isAttached()) { return; }
		// The sum carries across direction changes: with a 150 px threshold, dy of 100 then -200
		// leaves -100, so nothing fires yet.
		fragment.scrollOffset += paramInt2;
		int firstVisiblePosition = fragment.contentList.getFirstVisiblePosition();
		int height = fragment.searchFilterBar.getHeight();
		if (paramInt2 > 0) {
			//当有效的首卡片位于0,说明列表首条数据是可见
			if ((firstVisiblePosition == 0)) {
				// Positive dy at the top snaps the bar to hidden; animators are cancelled first so
				// a running frame cannot move it back.
				if (fragment.showAnimator.isRunning())
					fragment.showAnimator.cancel();
				if (fragment.hideAnimator.isRunning())
					fragment.hideAnimator.cancel();
				
				//当布局未被隐藏
				if (this.fragment.searchFilterBar.getTranslationY() != -height)
					fragment.searchFilterBar.setTranslationY(-height);
			}
		} else {
			if (paramInt2 < 0) {
				if ((firstVisiblePosition == 0)&&(this.fragment.searchFilterBar.getTranslationY() > -height)) { }
			}
		}
		// Example: dy of -60, -60, -40 reaches -160, below -150, so the bar is shown if the list
		// is past position 1, and the offset returns to 0.
		if (this.fragment.scrollOffset < -ChannelFragment.scrollThreshold) {
			//当列表首条数据显示卡片位置>1;当向上滚动时列表显示位置不在首条时1<firstLocation<n;
			if (firstVisiblePosition > 1) {
				if (this.fragment.hideAnimator.isRunning())
					this.fragment.hideAnimator.cancel();
				// A negative translation means the bar is not yet fully shown.
				if (!this.fragment.showAnimator.isRunning())
					if (this.fragment.searchFilterBar.getTranslationY() < 0.0F){
						this.fragment.showAnimator.start();
					}
			}
			this.fragment.scrollOffset = 0;
			//当列表已经被向下移动并且不小于可显示顶部的位置时
		} else if (this.fragment.scrollOffset > ChannelFragment.scrollThreshold) {
			if (firstVisiblePosition != 0) {
				if (this.fragment.showAnimator.isRunning())
					this.fragment.showAnimator.cancel();
				if (!this.fragment.hideAnimator.isRunning()){
					if (this.fragment.searchFilterBar.getTranslationY() > -height){
						this.fragment.hideAnimator.start();
					}
				}
			}
			this.fragment.scrollOffset = 0;
		}
	}

	@Override
	public void onScrollStateChanged(AsyncRecyclerView.ScrollState paramScrollState) {
		//如果视图不再是可见状态则不做操作
		if (!this.fragment.isAttached()) { return; }
		if (paramScrollState == AsyncRecyclerView.ScrollState.IDLE) {
			//获取列表中最后一卡片索引
			int num = this.fragment.contentList.getLastVisiblePosition();
			if (num >= 0) {
				// Identity check: the footer is the fragment's own loadMoreView instance.
				if (this.fragment.contentList.getViewHolder(num).itemView == this.fragment.loadMoreView) {
					if (MovieDataCenter.isFilterLoaded(this.fragment.channelId)) {
						//在存在过滤条件的情况下, 有更多视频则调用"加载过滤下页数据代码", 否则刷新"载入更多"视图
						if (MovieDataCenter.hasMoreFilteredVideos(this.fragment.channelId)) {
							// Paging continues with the page ids of the filter already loaded.
							MovieDataCenter.loadFilteredNextPage(this.fragment.channelId, MovieDataCenter.getFilterController().getPageIds());
						}else{
							this.fragment.contentList.removeFooterView(this.fragment.loadMoreView);
						}
					} else{
						//在不存在过滤条件的情况下, 有更多视频则调用"加载下页数据代码", 否则刷新"载入更多"视图
						if (MovieDataCenter.hasMoreVideos(this.fragment.channelId)){
							MovieDataCenter.forceLoadNextPage(this.fragment.channelId);
						}else{
							this.fragment.contentList.removeFooterView(this.fragment.loadMoreView);
						}
					}
				}
			}
		}
	}
}
