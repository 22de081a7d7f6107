/*
 * Drives the music tasks and commands against the cloud stub that MediaTestBase provides, then
 * checks both the callbacks and the state the stub recorded. Each asynchronous step is awaited
 * with waitFor for up to 8 seconds. Calls collects the callbacks of one request. Two tests stop
 * the stub first, so that the connection failure reaches the result or the error callback.
 */
package com.brametra.mobile.music3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.model.user.WiseDev;

import cloudstub.MediaEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A song found through the song service plays on the speaker, is liked and unliked; speaker pause;
 * the speaker's status and the radio list, asked with the cloud down, end with their errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SongPlayTest extends MediaTestBase {

	/** Records the callback calls in order. */
	static class Calls implements ResultListener {
		final List<String> seen = new ArrayList<String>();
		public synchronized void onStart() { seen.add("start"); }
		public synchronized void onFinish() { seen.add("finish"); }
		public synchronized void onError(int code, String msg) { seen.add("error " + code); }
		/**
		 * True after any two callbacks, e.g. start plus error, so a failed request also ends the
		 * wait, and the order assertion that follows then fails.
		 */
		synchronized boolean done() { return seen.size() >= 2; }
	}

	@Test
	public void aFoundSongPlaysOnTheSpeakerAndIsLikedThenUnliked() throws Exception {
		final AtomicReference<SongListResult> found = new AtomicReference<SongListResult>();
		MusicTasks.searchSongs("电台2", 20, 1, new TaskCallback<SongListResult>() {
			public void onStart() {}
			public void onSuccess(SongListResult r) { found.set(r); }
			public void onError(int code, String msg) {}
		});
		waitFor(8000, () -> found.get() != null);
		// Takes the third song of the search result; its name pins which entry that is.
		XiamiSong song = found.get().getSongs().get(2);
		assertEquals("电台2歌曲3", song.getName());

		final WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		Calls play = new Calls();
		MusicTasks.playSong(speaker.dev_id, song, play);
		waitFor(8000, play::done);
		// The expected order has finish recorded before start.
		assertEquals("[finish, start]", play.seen.toString());
		JSONObject state = MediaEndpoints.of(cloud).speakers.get(speaker.dev_id);
		// The stub keeps each speaker's state by dev_id; the song id stored there shows the play
		// request reached it.
		assertEquals("1007", state.getJSONObject("song").getString("song_id"));

		Calls fav = new Calls();
		MusicTasks.favSong(song, fav);
		waitFor(8000, fav::done);
		// The stub keeps liked songs per account mobile, so one like leaves one entry.
		assertEquals(1, MediaEndpoints.of(cloud).favSongs.get("13800000000").length());
		Calls unfav = new Calls();
		MusicTasks.unfavSong(song, unfav);
		waitFor(8000, unfav::done);
		assertEquals("[finish, start]", unfav.seen.toString());
		assertEquals(0, MediaEndpoints.of(cloud).favSongs.get("13800000000").length());

		Calls pause = new Calls();
		MusicCommands.pause(speaker, pause);
		waitFor(8000, pause::done);
		assertEquals("[finish, start]", pause.seen.toString());
		// state was read before the pause, so this assertion relies on the pause changing that
		// same JSONObject in the stub.
		assertEquals(2, state.getInt("play_status"));
	}

	@Test
	public void theSpeakersStatusQueriedWithTheCloudDownEndsWithTheConnectionError() throws Exception {
		// Stopping the stub first makes every request fail to connect.
		cloud.stop();
		final AtomicReference<BizRet> ret = new AtomicReference<BizRet>();
		// queryStatusBatch returns its result directly instead of through a callback, so it is run
		// on its own thread and the test waits for the value.
		new Thread(() -> ret.set(CommonMusicBiz.queryStatusBatch(WiseDevHelper.listFirstOnlineDevice()))).start();
		waitFor(8000, () -> ret.get() != null);
		assertTrue(ret.get().isHttpConnErr());
	}

	@Test
	public void theRadioListLoadedWithTheCloudDownReportsTheError() throws Exception {
		cloud.stop();
		final AtomicReference<String> error = new AtomicReference<String>();
		MusicTasks.loadRadios(new TaskCallback<List<XiamiRadio>>() {
			public void onStart() {}
			public void onSuccess(List<XiamiRadio> radios) {}
			public void onError(int code, String msg) { error.set(msg); }
		});
		waitFor(8000, () -> error.get() != null);
		// Only the start of the message is checked, up to the opening of its code; the full
		// message is the assertion text when it fails.
		assertTrue(error.get(), error.get().startsWith("查询电台列表失败(61"));
	}
}
