/*
 * Handler that runs on a looper given by the caller and applies video play results to TVMgr. Any
 * String in msg.obj is shown as a toast first, whatever the code. Codes 101 and 2009 mark playing
 * and record the history. Codes 102 and 2010 mark stopped and drop the history entry. Code 104
 * marks stopped but keeps the entry.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.ui.video.playhistory.PlayHistoryBiz;

import org.ixvarex.env.app.log.AppLogger;

class VideoMsgHandler extends Handler {
    public VideoMsgHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Unlike TVPlayHandler, a null or non-String obj is accepted and simply shows no toast.
        String res = "";
        if (msg.obj instanceof String) {
            res = (String) msg.obj;
        }
        if (!TextUtils.isEmpty(res)) {
            Toast.makeText(TVMgr.appContext, res, Toast.LENGTH_SHORT).show();
        }
        switch (msg.what) {
            case 101:
            case 2009:
                AppLogger.debug(AppLogger.specialTag, "MyHandler MSG_VIDEO_PLAY_SUCC setPlayState");
                TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_PLAYING, TVMgr.getPlayingChlId(), TVMgr.getVideoId(),
                        TVMgr.getPlayingEpisode(), TVMgr.getPlayingQqcid());
                PlayHistoryBiz.addPlayHistory(TVMgr.playHistory);
                break;
            case 102:
            case 2010:
                AppLogger.debug(AppLogger.specialTag, "MyHandler MSG_VIDEO_PLAY_ERR setPlayState");
                TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
                TVMgr.playHistory = null;
                break;
            // A successful stop leaves playHistory set, unlike the error codes above.
            case 104:
                AppLogger.debug(AppLogger.specialTag, "MyHandler MSG_VIDEO_STOP_SUCC setPlayState");
                TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
                break;
            default:
                break;
        }

    }
}
