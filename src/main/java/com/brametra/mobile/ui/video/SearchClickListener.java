/*
 * Runs a fresh video search for the activity's keyword, or asks for a new keyword when it is
 * empty. Before loading the first page, it rewrites the request parameters and resets paging to
 * page 1. It also scrolls back to the top, replaces the result list and removes whichever
 * pagination footer is attached.
 */
package com.brametra.mobile.ui.video;

import android.text.TextUtils;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.media.VideoList;
import org.ixvarex.env.app.log.AppLogger;

class SearchClickListener implements View.OnClickListener {
  final SearchVideoActivity activity;

  SearchClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // TextUtils.isEmpty treats a null keyword the same as an empty one.
    if (TextUtils.isEmpty(activity.keyword)) {
      activity.searchInfo.setText("请重新输入搜索关键字");
    } else {
      activity.params.put("eventID", "vlist");
      activity.params.put("tid", activity.tid);
      activity.params.put("name", activity.keyword);
      activity.page = 1;

      // to scroll to top
      if (activity.channelListView.getFirstVisiblePosition() > 0) {
        activity.resetListScroll();
      }

      activity.videoList = new VideoList();
      // 清理分页框
      try {
        // footerState 1 matches the load-more footer and 2 the max-page footer. Both reset to 0,
        // so each footer is removed at most once.
        if (activity.footerState == 1) {
      	  activity.footerState = 0;
      	  activity.channelListView.removeFooterView(activity.loadMoreView);
        } else if (activity.footerState == 2) {
      	  activity.footerState = 0;
      	  activity.channelListView.removeFooterView(activity.loadMaxPageView);
        }
      } catch (Exception ei) {
        ei.printStackTrace();
        AppLogger.error("SearchVideoActivity", "onClick() 重新搜索视频异常=" + AppRuntime.stackTraceToString(ei));
      }
      // This runs even if removing a footer threw, because the exception is only logged.
      activity.loadFirstPage();
    }

  }

}
