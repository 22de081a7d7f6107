/*
 * Requests the next album page from AlbumCache when the grid stops scrolling near its end, unless
 * a load is already running or hasMore is false.
 */
package com.brametra.mobile.ui.newmain.music;

import android.widget.AbsListView;

class XmlyScrollListener implements AbsListView.OnScrollListener {
    final XmlyFragment fragment;

    XmlyScrollListener(XmlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !fragment.loading) {
            int threshold;
            int count = view.getCount();

            // For example, a count of 30 gives a threshold of 25, so stopping with position 26 or
            // later visible loads more; a count of 4 gives 3, so only the last item triggers a
            // load.
            if (count - 5 > 0) {
                threshold = count - 5;
            } else {
                threshold = count - 1;
            }

            if (view.getLastVisiblePosition() > threshold && fragment.hasMore) {
                AlbumCache.loadAlbums();
            }
        }
    }
}
