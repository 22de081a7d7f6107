/*
 * Receives a confirmed selection from the filter dialog. A selection equal to the current one is
 * ignored; otherwise the list is emptied, the load-more footer is shown and the first filtered
 * page is requested.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;

class FilterSelectionListener implements FilterCallback {
	final VideoCategoryFragment fragment;
	
	FilterSelectionListener(VideoCategoryFragment holder){
		this.fragment = holder;
	}

	@Override
	public void onFilterConfirmed(List<Integer> filterIds) {
		if (!fragment.isSameFilter(fragment.categoryId, filterIds)) {
			fragment.adapter.setVideos(null, false);
			fragment.recyclerView.addFooterView(fragment.loadMoreView);
			MovieDataCenter.setFilterSelection(fragment.categoryId, filterIds);
			MovieDataCenter.loadFilteredNextPage(fragment.categoryId, filterIds);
		}
	}
}
