/*
 * Sends one song, and optionally its radio id, to the user-action service as a "fav.song" event on
 * a low-priority background thread. It then tells the caller's Handler whether the call worked.
 */
package com.brametra.mobile.music;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.MusicRadio;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

final class PlayCommandThread extends Thread {

	final Song song;
	final MusicRadio radio;
	final Handler handler;

	PlayCommandThread(Song song, MusicRadio radio, Handler handler) {
		this.song = song;
		this.radio = radio;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// SID comes from UserSession, while CID and APP_ID come from AppEnv rather than from the
		// user record.
		String url = AppEnv.MUSIC_USER_ACTION_URL + "?eventID=fav.song";
		url += "&MOBILE=" + UserSession.getUserInfo().mobile;
		url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
		url += "&SID=" + UserSession.getSessionId();
		url += "&CID=" + AppEnv.m_channel_id;
        url += "&APP_ID=" + AppEnv.m_app_id;

		JSONObject json = new JSONObject();
		try {
			json.put("song_id", song.songId);
			json.put("song_name", song.name);
			json.put("album_id", song.albumId);
			json.put("album_name", song.albumName);
			json.put("artist_id", "");
			json.put("artist_name", "");
			json.put("singer_name", song.singers);
			json.put("play_seconds", song.play_seconds);
			json.put("listen_url", song.fileUrl);
			json.put("cover_url", "");
			json.put("cy_listen", "");
			// radio_id is only sent when a radio is given.
			if(radio != null) {
				json.put("radio_id", radio.radio_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		int ret = MusicBiz.postCommand(url, json);
		AppLogger.debug("MusicBiz", "play_cmd() 发送 控制指令结果(ret) = " + ret);
		// 0 and 5752 both count as success. postCommand's -1, an HTTP status or any other ret
		// falls to 3030, whose obj holds the code, e.g. "操作失败(404)".
		if(ret == 0 || ret == 5752) {
			Message msg = handler.obtainMessage();
			msg.what = 3029;
			msg.arg1 = -1;
			handler.sendMessage(msg);
		}
		else {
			Message msg = handler.obtainMessage();
			msg.what = 3030;
			msg.arg1 = -1;
			msg.obj = "操作失败("+ret+")";
			handler.sendMessage(msg);
		}
	}
}
