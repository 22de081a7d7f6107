/*
 * Routes messages on the detail screen's handler to VideoDetailActivity methods, or shows a short
 * toast for codes 4 and 5.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class VideoDetailHandler extends Handler {

  final VideoDetailActivity activity;
  
  VideoDetailHandler(VideoDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    // Dispatch by msg.what: 0 is detail data, 3 is a detail error, 4 and 5 show a toast, 2003/2004
    // are like results, and 2007/2008 are unlike results. Other codes are ignored.
    if (msg.what == 0) {
      this.activity.handleDetailMessage(msg);
    } else if (msg.what == 3) {
      this.activity.handleDetailError(msg);
    } else if (msg.what == 5) {
      String tip = "";
      // A null or non-string payload leaves tip empty, and an empty tip shows no toast.
      if (msg.obj != null && msg.obj instanceof String) {
        tip = (String) msg.obj;
      }
      if (!TextUtils.isEmpty(tip)) {
        // The toast uses hostActivity as its context.
        Toast.makeText(this.activity.hostActivity, tip, Toast.LENGTH_SHORT).show();
      }

    } else if (msg.what == 4) {
      
      String tip = "";
      if (msg.obj != null && msg.obj instanceof String) {
        tip = (String) msg.obj;
      }
      if (!TextUtils.isEmpty(tip)) {
          Toast.makeText(this.activity.hostActivity, tip, Toast.LENGTH_SHORT).show();
        }

    } else if ((msg.what == 2003)
        || (msg.what == 2004)) {
      // Codes 2003 and 2004 share one handler, and the activity reads msg itself to tell them
      // apart.
      this.activity.handleFavError(msg);
    } else if ((msg.what == 2007)
        || (msg.what == 2008)) {
      this.activity.handleUnfavResult(msg);
    }

  }
  
}
