/*
 * Requests the next page for whichever search tab is shown when the list comes to rest near its
 * end. It uses that tab's total and the shown adapter's count.
 */
package com.brametra.mobile.ui.newmain.music;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final MusicSearchFragment fragment;

    SearchScrollListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }

        int end = absListView.getCount();
        int offset = 5;
        if (end - offset > 0) {
            end = end - offset;
        } else {
            end -= 1;
        }

        int total = fragment.currentTab == 2 ? fragment.albumState.total : fragment.trackState.total;
        int loaded = fragment.resultList.getAdapter().getCount();

        // Uses the same threshold as the album list: with 40 rows end is 35, so a request starts
        // once row 36 is visible. With 5 or fewer rows no request starts.
        boolean atBottom = absListView.getLastVisiblePosition() > end;
        boolean notFinish = loaded < total;

        if (!atBottom || !notFinish) {
            return;
        }

        // search(false) appends the next page, and the tab's loading flag drops repeat calls while
        // one is in flight.
        fragment.search(false);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
