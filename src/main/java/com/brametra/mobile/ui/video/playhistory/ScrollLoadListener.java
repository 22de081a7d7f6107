/*
 * Loads the next history page, through the activity's historyCallback, when scrolling stops with
 * the last row visible and PlayHistoryDataMgr reports another page. It also sets
 * AppRuntime.loginPending to true while the list moves and to false when it settles.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.widget.AbsListView;

import com.brametra.mobile.AppRuntime;

class ScrollLoadListener implements android.widget.AbsListView.OnScrollListener {

    final PlayHistoryActivity activity;
    
    ScrollLoadListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    
    private void checkLoadMore(AbsListView view) {
        AppRuntime.loginPending = false;
        int lastItemIndex = view.getLastVisiblePosition();
        int totalCount = view.getCount();
        // Example: with 20 rows, loading starts only when getLastVisiblePosition returns 19. The
        // check runs only on the idle state, so each stop calls loadNextPage at most once.
        if ((lastItemIndex == (totalCount - 1)) 
                && PlayHistoryDataMgr.hasNextPage()) {
            PlayHistoryDataMgr.loadNextPage(activity.historyCallback);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            checkLoadMore(view);
            break;
        case SCROLL_STATE_TOUCH_SCROLL://用户手指在屏幕上滑
            AppRuntime.loginPending = true;
            break;
        case SCROLL_STATE_FLING://列表惯性滑动
            AppRuntime.loginPending = true;
            break;
        }

    }

}
