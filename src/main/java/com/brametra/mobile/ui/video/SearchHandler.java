/*
 * Updates the video search screen from messages handled on the looper of the thread that created
 * it. Code 0 passes results to the activity and 3 passes errors. Code 200 toggles the detail popup
 * for the item in arg1, and 99 refreshes the adapter. The remaining listed codes toast an optional
 * String and hide progress. Any other code is ignored.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;
import org.ixvarex.env.app.log.AppLogger;

class SearchHandler  extends Handler{
  final SearchVideoActivity activity;

  SearchHandler(SearchVideoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    AppLogger.debug("SearchVideoActivity", "handleMessage() begin");
    if (msg.what == 0) {// 视频搜索完毕，更新视频列表
      activity.handleSearchResult(msg);
    } else if (msg.what == 3) {
      activity.handleSearchError(msg);
    } else if (msg.what == 4) {
      // Codes 4, 5, 101/102 (play result) and 2001 to 2004 share one path. A non-empty String in msg.obj is toasted, and
      // the progress indicator is hidden in every case.
      String strErrInfo = "";
      // instanceof is false for null, so a missing or non-String obj leaves the text empty and no
      // toast is shown.
      if (msg.obj != null && msg.obj instanceof String) {
        strErrInfo = (String) msg.obj;
      }

      if (!TextUtils.isEmpty(strErrInfo)) {
        Toast.makeText(activity.hostActivity, strErrInfo, Toast.LENGTH_SHORT).show();
      }

      // hide dialog
      activity.setProgressVisible(false);

    } else if (msg.what == 5) {
      String strErrInfo = "";
      if (msg.obj != null && msg.obj instanceof String) {
        strErrInfo = (String) msg.obj;
      }

      if (!TextUtils.isEmpty(strErrInfo)) {
        Toast.makeText(activity.hostActivity, strErrInfo, Toast.LENGTH_SHORT).show();
      }

      // hide dialog
      activity.setProgressVisible(false);
    } else if (msg.what == 200) {
      // If the popup is already on the item in arg1 it is dismissed instead, so a second tap on
      // the same item closes it.
      if (activity.videoDetailView.getSelectedPosition() != msg.arg1) {

        // For code 200, msg.obj must be the anchor View, otherwise this cast throws
        // ClassCastException.
        View view = (View) (msg.obj);

        String[] titles;

        int[] resIds;

        int[] actionstrin;

        // 加载对话框
        titles = new String[] {"分享", "喜爱"};
        resIds = new int[] {R.drawable.ic_share2, R.drawable.fav_chl, 0, 0, 0};
        // Action codes 2 and 3 pair in order with the share and like titles.
        actionstrin = new int[] {2, 3, 0, 0, 0};

        // 进行对话框的加载以及显示
        activity.videoDetailView.show(msg.arg1, resIds, titles, actionstrin, view, 125, 35);
      } else {
        activity.videoDetailView.dismiss();
      }

    } else if (msg.what == 99) {
      // 视频列表刷新
      if (activity.adapter != null) {
        // Nothing is refreshed if the adapter has not been set yet.
        activity.adapter.refresh();
      }
    } else if(msg.what==2001||msg.what==2002||msg.what ==2004||msg.what==2003||msg.what==101||msg.what==102){
      // Same handling as codes 4 and 5: a non-empty String is toasted and the progress indicator
      // is hidden.
      String strErrInfo = "";
      if(msg.obj!= null && msg.obj instanceof String){
        strErrInfo = (String) msg.obj;
      }
      
      if (!TextUtils.isEmpty(strErrInfo)) {
        Toast.makeText(activity.hostActivity, strErrInfo, Toast.LENGTH_SHORT).show();
      }
      
      // hide dialog
      activity.setProgressVisible(false);
    }
  }
}
