/*
 * Acts only when scrolling settles, never during onScroll, and only once a search keyword is set.
 */
package com.brametra.mobile.ui.newmain.music;

import android.widget.AbsListView;

/**
 * When scrolling stops within five rows of the end, the next page of the search is loaded;
 * loadPage drops the call while a page is still on its way.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;

    LoadMoreScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || fragment.keyword == null) {
            return;
        }
        int count = view.getCount();
        // Example: with 40 rows, a last visible position of 35 or more asks for more, since 40 - 5
        // = 35. An empty list never asks.
        if (count > 0 && view.getLastVisiblePosition() >= count - 5) {
            fragment.loadPage(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
