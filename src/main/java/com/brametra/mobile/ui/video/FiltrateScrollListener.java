/*
 * Loads the next filtered page when scrolling stops at the grid's last item, or adds the load-more
 * footer once no pages remain.
 */
package com.brametra.mobile.ui.video;

import android.widget.AbsListView;

import com.brametra.mobile.ui.newmain.channel.MovieDataCenter;

class FiltrateScrollListener implements AbsListView.OnScrollListener {
	FiltrateScrollListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Last item visible means getLastVisiblePosition equals getCount minus one, e.g. 19 with
		// 20 items.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& activity.gridView.getLastVisiblePosition() == activity.gridView
						.getCount() - 1) {
			// 加载更多功能的代码
			if (MovieDataCenter.hasMoreFilteredVideos(activity.categoryId)) {
				MovieDataCenter.loadFilteredNextPage(activity.categoryId,
						MovieDataCenter.getFilterController().getPageIds());
			} else if (activity.loadMoreView.getParent() == null) {
				activity.gridView.addFooterView(activity.loadMoreView);
			}
		}
	}

	final FiltrateVideoActivity activity;
}
