/*
 * Builds speaker commands and runs each one on a worker thread through ThreadUtil. SpeakerCommand
 * looks up the primary device, sends the command through CommonMusicBiz and reports the outcome to
 * the listener. init resets the album cache used by the music tab.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ximalaya playback on the home's speaker (WiseDevHelper.getPrimaryDevice): playing an album from
 * a given track and seeking the track playing. Both go as speaker commands through the app's
 * command path (CommonMusicBiz, mobile_cmd ctl.cmd, cmd_type "xmly") on a worker thread; the
 * callback, if any, gets onFinish before the request and then onStart (done) or onError, as with
 * the other speaker commands (MusicCommands).
 */
public class XmlyMusicManager {

	public static final String CMD_TYPE = "xmly";
	public static final String CMD_PLAY_ALBUM = "play_album";
	public static final String CMD_PROGRESS = "progress";
	/** Error code when the home has no speaker online. */
	public static final int ERR_NO_SPEAKER = -1;

	/** Forgets the albums loaded for the music tab, so that it loads them anew. */
	public static void init() {
		// Both the list and the page go back to their first state, so the next load starts from
		// page 1.
		AlbumCache.albums.clear();
		AlbumCache.albumPage = 1;
	}

	/** Plays the album on the speaker from its track at index (0: the first). */
	public static void playAlbumAsync(long albumId, int index, ResultListener callback) {
		JSONObject content = new JSONObject();
		// put only throws for a null key or a non-finite double, so an error here is turned into
		// an unchecked exception rather than declared.
		try {
			content.put("album_id", albumId);
			content.put("album_pos", index);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ThreadUtil.runInThread(new SpeakerCommand(CMD_PLAY_ALBUM, content.toString(), callback));
	}

	/** Moves the speaker's track to percent (0-100) of its length. */
	public static void sendProgressAsync(ResultListener callback, String percent) {
		// percent is sent unchanged as the command content; for example "50" moves to the middle
		// of the track.
		ThreadUtil.runInThread(new SpeakerCommand(CMD_PROGRESS, percent, callback));
	}

	/**
	 * Runs on the worker thread, so every listener callback arrives off the main thread and
	 * listeners must post any view work themselves.
	 */
	private static final class SpeakerCommand implements Runnable {
		private final String cmd;
		private final String content;
		private final ResultListener callback;

		SpeakerCommand(String cmd, String content, ResultListener callback) {
			this.cmd = cmd;
			this.content = content;
			this.callback = callback;
		}

		@Override
		public void run() {
			if (callback != null) {
				// Called before the device lookup, so onFinish always comes first, even when no
				// speaker is found.
				callback.onFinish();
			}
			WiseDev speaker = WiseDevHelper.getPrimaryDevice();
			// Without a device nothing is sent; the listener gets ERR_NO_SPEAKER and never gets
			// onStart.
			if (speaker == null) {
				if (callback != null) {
					callback.onError(ERR_NO_SPEAKER, "没有可用音箱");
				}
				return;
			}
			BizRet ret = CommonMusicBiz.sendCommand(speaker, CMD_TYPE, cmd, content);
			if (callback != null) {
				if (ret.is_ok()) {
					callback.onStart();
				} else {
					// The code comes from the reply's m_biz_code and the readable text from
					// MusicCommands.describeError.
					callback.onError(ret.m_biz_code, MusicCommands.describeError(ret));
				}
			}
		}
	}
}
