/*
 * Worker thread that sends an unfav.song event for one song id and reports the result to the given
 * Handler. run lowers its own priority, then builds a URL from the current UserSession values,
 * AppEnv ids and songId. It sends the URL through MusicBiz.sendGetCommand and posts message 3029
 * when the code is 0, or 3030 with the code in its text otherwise. handler must be non-null, and
 * its messages are handled on that Handler's own thread.
 */
package com.brametra.mobile.music;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ThreadUtil;

final class UnfavSongThread extends Thread {
    final int songId;

    final Handler handler;

    UnfavSongThread(int songId, Handler handler) {
        super();
        this.songId = songId;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        String baseUrl = AppEnv.MUSIC_USER_ACTION_URL + "?eventID=unfav.song";
        String url = baseUrl + "&MOBILE="
                + UserSession.getCurrentUser().mobile + "&MOBILE="
                + UserSession.getCurrentUser().mobile + "&HOME_ID="
                + UserSession.getCurrentUser().home_id + "&SID="
                + UserSession.getSessionId() + "&CID="
                + AppEnv.m_channel_id + "&APP_ID=" + AppEnv.m_app_id
                + "&SONG_ID=" + this.songId;

        int resultCode = MusicBiz.sendGetCommand(url);

        // Any nonzero code counts as failure. arg1 is -1 in both messages, so a receiver tells
        // them apart only by what.
        if (resultCode != 0) {
            Message failMsg = this.handler.obtainMessage();
            failMsg.what = 3030;
            failMsg.arg1 = -1;
            failMsg.obj = "操作失败(" + resultCode + ")";
            this.handler.sendMessage(failMsg);
        } else {
            Message okMsg = this.handler.obtainMessage();
            okMsg.what = 3029;
            okMsg.arg1 = -1;
            this.handler.sendMessage(okMsg);
        }
    }
}
