/*
 * Opens the video detail screen for a tapped list item, passing its VideoInfo as the video_info
 * extra.
 */
package com.brametra.mobile.ui.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.media.VideoInfo;
import org.ixvarex.env.app.log.AppLogger;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
  final SearchVideoActivity activity;

  VideoItemClickListener(SearchVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    VideoInfo info = null;
    // Positions at or past the adapter count are logged as errors and open nothing. A null entry
    // inside the range is skipped without logging.
    if (activity.adapter != null && position < activity.adapter.getCount()) {
      info = activity.adapter.getVideoInfo(position);
      if (info != null) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("video_info", info);
        activity.startActivity(intent);
      }
    } else {
      AppLogger.error("SearchVideoActivity", "onItemClick() 单击列表视频项，无法取得 movieInfo的信息。 ");
    }
  }
}
