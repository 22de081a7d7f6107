/*
 * Watches the list's scroll state. Flinging and touch scrolling set the global loginPending flag.
 * Coming to rest clears that flag and may request the next search page. A page is requested only
 * when four things hold: the last item is visible, the current page is below maxpage, the page is
 * at most 15, and the previous load has finished.
 */
package com.brametra.mobile.ui.video;

import android.widget.AbsListView;

import com.brametra.mobile.AppRuntime;

class LoadMoreScrollListener implements android.widget.AbsListView.OnScrollListener {
  final SearchVideoActivity activity;

  LoadMoreScrollListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {}

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        AppRuntime.loginPending = true;
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        AppRuntime.loginPending = false;
        // 判断是否滚动到底部
        if (activity.videoList != null) {
          // With 20 items this holds only while position 19 is on screen.
          boolean canLoadmore = view.getLastVisiblePosition() == (view.getCount() - 1);
          if (canLoadmore) {
            if ((activity.page < activity.videoList.maxpage) && (activity.page <= 15)
                && activity.loaded) {
              // Clearing loaded before the request means later idle events send nothing until
              // loaded is set true again.
              activity.loaded = false;
              VideoApi.searchVideo(activity.messageHandler, activity.params);
            }
          }
        }
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        AppRuntime.loginPending = true;
        break;
    }
  }

}
