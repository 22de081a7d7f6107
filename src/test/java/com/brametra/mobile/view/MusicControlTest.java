/*
 * Drives the main screen's speaker remote, a popup opened from the title bar, against the
 * simulated cloud and checks what it shows and what each key sends. The speaker's cloud record `s`
 * is read live after every key, so each step waits until the record or the panel changes. The
 * steps depend on one another: next must land on the second song before it is favourited, and the
 * volume the speaker reports must show before play resumes. The remote is then reopened on an
 * album track to check its position bar. `panel` always holds the content of the popup opened most
 * recently.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.music3.MusicTasks;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.user.WiseDev;
import com.cy_life.mobile.R;

import cloudstub.MediaEndpoints;
import cloudstub.SharedEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The speaker remote of the main screen shows the speaker's song and volume, sends next,
 * favourite, volume, play/pause and the track position, and follows the speaker's pushed state (after
 * its own keys too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MusicControlTest extends MediaTestBase {

	/**
	 * Content view of the open remote popup; `open` replaces it, and `text` reads from it, so it
	 * must be set before any lookup.
	 */
	private View panel;

	/**
	 * Looks the id up in the current panel only, so an id from an earlier popup is not found here.
	 */
	private TextView text(int id) {
		return (TextView) panel.findViewById(id);
	}

	/** Runs a speaker command as the music screens do and waits for its answer. */
	private void onSpeaker(java.util.function.Consumer<ResultListener> command) throws Exception {
		// Set by `onStart` as well as `onError`, so the wait ends as soon as the command starts or
		// fails, and `onFinish` is never awaited.
		final AtomicBoolean done = new AtomicBoolean();
		command.accept(new ResultListener() {
			public void onStart() { done.set(true); }
			public void onFinish() {}
			public void onError(int code, String msg) { done.set(true); }
		});
		// Blocks the test until the flag is set, passing 8000 as the time limit.
		waitFor(8000, done::get);
	}

	/** Opens the remote from the main screen's title bar and waits for the speaker's state. */
	private void open(MainActivity main, final String song) throws Exception {
		// The remote is the app's latest popup window, so it is read only after the tap has opened
		// it.
		host.tap(main.findViewById(R.id.rl_music));
		panel = w().getContentView();
		// The panel first fills from the speaker's reported state, so this waits for the expected
		// song title, not just for the popup.
		waitFor(8000, () -> song.equals(text(R.id.tv_musicName).getText().toString()));
	}

	@Test
	public void theRemoteShowsTheSongAndSendsEachKey() throws Exception {
		// The device object changed below is the same one the app reads.
		final WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		// a hub speaker (type 103), whose songs the remote shows; the older type 27 reports no song objects
		speaker.dev_type = 103;
		// The cloud record is changed under the `cloud.state` lock, which is also taken when it is
		// changed later in this test, so the app's local type and the cloud's type agree.
		synchronized (cloud.state) {
			cloudstub.CloudState.find(home.wiseDevs, "dev_id", speaker.dev_id).put("dev_type", "103");
		}
		// Starts radio 1 on the speaker before the main screen opens, so the remote finds it
		// already playing.
		onSpeaker(l -> MusicTasks.playRadio(speaker.dev_id, "1", l));
		// Live JSON of the speaker as the cloud keeps it; volume, play status and track position
		// are polled from this object.
		final JSONObject s = MediaEndpoints.of(cloud).speakers.get(speaker.dev_id);
		MainActivity main = (MainActivity) host.launch(new Intent(host.app, MainActivity.class));
		open(main, "电台1歌曲1");
		assertEquals("歌手甲", text(R.id.tv_artistName).getText().toString());
		assertEquals(speaker.dev_name + "控制", text(R.id.tv_musicTip).getText().toString());
		SeekBar volume = (SeekBar) panel.findViewById(R.id.seekbar_volume_adjust);
		// The volume bar runs 0 to 15, and the speaker starts at 8.
		assertEquals(15, volume.getMax());
		assertEquals(8, volume.getProgress());

		// next: the remote follows the speaker's pushed state to the next song
		panel.findViewById(R.id.btn_next_song).performClick();
		waitFor(8000, () -> "电台1歌曲2".equals(text(R.id.tv_musicName).getText().toString()));

		panel.findViewById(R.id.btn_love_music).performClick(); // the song shown: 电台1歌曲2
		final View love = panel.findViewById(R.id.btn_love_music);
		waitFor(8000, love::isSelected);
		// The favourite is stored under the user's mobile number, with the id of the second song.
		assertEquals("1002", MediaEndpoints.of(cloud).favSongs.get("13800000000").getJSONObject(0).getString("song_id"));

		// the volume bar, let go at 5
		SeekBar.OnSeekBarChangeListener l = shadowOf(volume).getOnSeekBarChangeListener();
		volume.setProgress(5);
		l.onProgressChanged(volume, 5, true);
		l.onStopTrackingTouch(volume);
		// `volumn` is the key the speaker record uses.
		waitFor(8000, () -> s.getInt("volumn") == 5);

		// play/pause: the speaker plays, so the key pauses it
		panel.findViewById(R.id.btn_play_pause).performClick();
		// Status 2 is what the pause key leaves on a playing speaker.
		waitFor(8000, () -> s.getInt("play_status") == 2);

		// Someone turns the speaker down to 3, and it reports itself paused at 3: the remote follows,
		// and its play key now resumes.
		synchronized (cloud.state) {
			s.put("volumn", 3);
		}
		// A status push in the speaker's own format, reporting pause and volume 3, sent to every
		// app in the home.
		final JSONObject report = new JSONObject().put("cmd_type", "radio").put("oper", "status.pause")
				.put("device_id", speaker.dev_id).put("volume", 3);
		// pushed again each second until it shows (a push is lost while the app reconnects)
		for (int t = 0; t < 8 && volume.getProgress() != 3; t++) {
			cloud.conn.pushToHome(home.id, report);
			host.runUntil(1000, () -> volume.getProgress() == 3);
		}
		assertEquals(3, volume.getProgress());
		panel.findViewById(R.id.btn_play_pause).performClick();
		waitFor(8000, () -> s.getInt("play_status") == 1);

		// An album track: the remote shows its position bar, which moves the track.
		w().dismiss();
		JSONObject album = SharedEndpoints.of(cloud).albums.getJSONObject(0);
		// Starts the first album the cloud offers at track index 0.
		onSpeaker(cb -> XmlyMusicManager.playAlbumAsync(album.optLong("id"), 0, cb));
		final String track = s.getJSONObject("song").getString("sub_title");
		open(main, track);
		SeekBar position = (SeekBar) panel.findViewById(R.id.seekbar_playback_progress);
		assertEquals(View.VISIBLE, position.getVisibility());
		assertEquals(View.GONE, love.getVisibility());
		position.setProgress(position.getMax() / 2);
		l = shadowOf(position).getOnSeekBarChangeListener();
		l.onProgressChanged(position, position.getMax() / 2, true);
		l.onStopTrackingTouch(position);
		// Integer half of the track's duration, for example 181 gives 90; the bar was let go at
		// its midpoint, so the speaker is expected to seek to this.
		final int half = s.getJSONObject("song").getInt("duration") / 2;
		waitFor(8000, () -> s.getJSONObject("song").getInt("curr_pos") == half);
		// Seeking does not close the remote.
		assertTrue(w().isShowing());
	}

	/**
	 * Robolectric records each popup window the app shows; the latest one is the remote opened
	 * last.
	 */
	private android.widget.PopupWindow w() {
		return shadowOf(host.app).getLatestPopupWindow();
	}
}
