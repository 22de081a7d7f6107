/*
 * Handles popup-menu actions on one favourite video: msg.arg1 is the row and msg.what the action.
 * Action 1 plays, 2 shares, 7 unfavourites, and 3 to 7 close both the share helper and the menu.
 * Actions 2 and 7 are the ones VideoMessageHandler puts in its row menu.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.media.VideoInfo;

import org.ixvarex.env.app.log.AppLogger;

class VideoActionHandler extends Handler {
    final MyFavVideoActivity activity;

    VideoActionHandler(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VideoInfo videoInfo = null;
        int position = msg.arg1;
        // Only positions below the adapter count are looked up; otherwise videoInfo stays null,
        // play and share receive that null, and action 7 logs instead.
        if (position < activity.adapter.getCount()) {
            videoInfo = activity.adapter.getVideo(position);
        }
        switch (msg.what) {
            case 1: {
                activity.playVideo(videoInfo, position);
                break;
            }
            case 2: {
                activity.shareVideo(videoInfo);
                break;
            }
            case 3: {
                // Action 3 shows progress and closes the menus only when a video was found.
                if (videoInfo != null) {
                    activity.setProgressVisible(true);
                    activity.shareHelper.dismiss();
                    activity.favLoader.dismiss();
                }
                break;
            }
            case 4: {
                activity.shareHelper.dismiss();
                activity.favLoader.dismiss();
                break;
            }
            case 5: {
                activity.shareHelper.dismiss();
                activity.favLoader.dismiss();
                break;
            }
            case 6: {
                activity.shareHelper.dismiss();
                activity.favLoader.dismiss();
                break;
            }
            case 7: {
                if (videoInfo != null) {
                    activity.unFavVideo(videoInfo, position);
                } else {
                    AppLogger.error("MyFavVideoActivity", "handleMessage() 取消喜爱的视频为空");
                }
                activity.shareHelper.dismiss();
                activity.favLoader.dismiss();
                break;
            }
        }
    }
}
