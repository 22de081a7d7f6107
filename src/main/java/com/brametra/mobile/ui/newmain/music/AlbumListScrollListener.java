/*
 * Requests the next album page when the list comes to rest near its end and fewer albums are
 * loaded than the reply's total.
 */
package com.brametra.mobile.ui.newmain.music;

import android.widget.AbsListView;

class AlbumListScrollListener implements AbsListView.OnScrollListener {
    final AlbumListFragment fragment;

    AlbumListScrollListener(AlbumListFragment fragment) {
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

        int total = fragment.total;
        int loaded = fragment.adapter.getCount();

        // With 20 rows end is 15, so a load starts once row 16 or later is visible. With 5 or
        // fewer rows end is count minus 1, which the last visible position never exceeds.
        boolean atBottom = absListView.getLastVisiblePosition() > end;
        // total is zero until the first reply, so nothing pages before it; loadAlbums itself drops
        // the call while a load is in flight.
        boolean notFinish = loaded < total;

        if (!atBottom || !notFinish) {
            return;
        }

        fragment.loadAlbums();
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
