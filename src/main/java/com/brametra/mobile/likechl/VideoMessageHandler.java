/*
 * Updates the favourite-video screen from the messages it is sent, switching the list, reload and
 * not-found layouts, the progress indicator and toasts. Most branches hide progress, since each
 * marks the end of a request. Branch 2007 removes the cancelled video from the adapter and counts
 * it in unlikeCount, while branch 5 with a non-negative arg1 reloads the whole list.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;

import org.ixvarex.env.app.log.AppLogger;

import java.util.HashMap;

/**
 * Dispatches favourite-video messages by msg.what. 0 reloads and 3 ends loading. 4, 5 and 2008
 * show text from obj, 101/102 end a play request, 200 toggles the row menu, 99 redraws, and 2007 finishes a cancel.
 */
class VideoMessageHandler extends Handler {
    final MyFavVideoActivity activity;

    VideoMessageHandler(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.handleVideoResult(msg);
        } else if (msg.what == 3) {
            // When loading ends with no videos, the list is swapped for the reload layout; hasData
            // is set in every case.
            if (activity.videoList == null || activity.videoList.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.reloadLayout.setVisibility(View.VISIBLE);
            }
            activity.setProgressVisible(false);
            activity.hasData = true;
        } else if (msg.what == 4) {
            String content = "";
            // An obj that is not a String, or is empty, shows no toast but progress is still
            // hidden.
            if (msg.obj != null && msg.obj instanceof String) {
                content = (String) msg.obj;
            }
            if (!TextUtils.isEmpty(content))
                Toast.makeText(activity.hostActivity, content, Toast.LENGTH_SHORT).show();
            activity.setProgressVisible(false);
        } else if (msg.what == 5) {
            String content = "";
            if (msg.obj != null && msg.obj instanceof String) {
                content = (String) msg.obj;
            }
            if (!TextUtils.isEmpty(content))
                Toast.makeText(activity.hostActivity, content, Toast.LENGTH_SHORT).show();
            activity.setProgressVisible(false);
            // A non-negative arg1 reloads the favourites and scrolls back to the top; a negative
            // one only shows the text.
            if (msg.arg1 >= 0) {
                activity.loadFavVideos();
                activity.listView.smoothScrollToPosition(0);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 200) {
            // Toggle the popup menu: hide it when the same item is tapped again
            boolean isSame = activity.favLoader.getSelectedPosition() == msg.arg1;
            if (!isSame) {
                View view = (View) msg.obj;
                int[] nums = new int[]{R.drawable.ic_share2, R.drawable.ic_del, 0,
                        0, 0};
                String[] titles = {"分享", "取消"};
                // Here the cancel entry carries action 7, which VideoActionHandler turns into
                // unFavVideo.
                int[] types = {2, 7, 0, 0, 0};
                activity.favLoader.show(msg.arg1, nums, titles,
                        types, view, 125, 37);
            } else {
                activity.favLoader.dismiss();
            }
        } else if (msg.what == 101 || msg.what == 102) {
            // Play started (101) or failed (102): the text in obj is shown.
            activity.setProgressVisible(false);
            if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj))
                Toast.makeText(activity.hostActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 99) {
            // Redraws with the current data only, without reloading it.
            if (activity.adapter != null) activity.adapter.refresh();
        } else if (msg.what == 2007) {
            activity.setProgressVisible(false);
            String qqcid = "";
            // obj may be a map holding the id under "qqcid", or the id string itself; any other
            // type fails the String cast.
            if (msg.obj != null && msg.obj instanceof HashMap<?, ?>) {
                qqcid = (String) ((HashMap<?, ?>) msg.obj).get("qqcid");
            } else {
                qqcid = (String) msg.obj;
            }
            if (activity.adapter != null) {
                // Only a non-empty id removes a row and increments unlikeCount.
                if (qqcid != null && !qqcid.equals("")) {
                    activity.adapter.removeVideo(qqcid);
                    activity.unlikeCount++;
                }
            }
            // Removing the last video shows the not-found layout instead of the success toast.
            if (activity.adapter.getCount() == 0) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.notFoundLayout.setVisibility(View.VISIBLE);
                AppLogger.error("MyFavVideoActivity", "handleMessage() 查询我的喜爱成功，但无数据!");
            } else {
                Toast.makeText(activity.hostActivity, "已成功将视频从“我的频道”中删除", Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 2008) {
            activity.setProgressVisible(false);
            String content = "";
            if (msg.obj != null && msg.obj instanceof String) {
                content = (String) msg.obj;
            }
            // A failure always shows a toast, using a fixed failure message when obj has no text.
            if (!TextUtils.isEmpty(content))
                Toast.makeText(activity.hostActivity, content, Toast.LENGTH_SHORT).show();
            else Toast.makeText(activity.hostActivity, "取消喜爱视频失败！", Toast.LENGTH_SHORT).show();
        }


    }
}
