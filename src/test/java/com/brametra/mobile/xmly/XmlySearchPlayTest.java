/*
 * Drives the Ximalaya search screen through the test host against stubbed cloud endpoints, and
 * reads what the speaker stub records through MediaEndpoints. The first test searches, taps a
 * found track, polls until the first speaker reports xmly audio, then checks the album title and
 * the player bar. The second test holds the first keyword's track search on a latch until a second
 * search has been tapped. It then checks that the late answer adds no rows. The third test
 * switches keywords while on the track tab and checks that the album tab then lists only the new
 * keyword's albums.
 */
package com.brametra.mobile.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.device.WiseDevMgr;

import cloudstub.Endpoint;
import cloudstub.MediaEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A track found on the Ximalaya search screen plays its album on the speaker, and the player bar shows it; a new keyword
 * while a page still loads lists its own tracks alone, and its own albums once the album tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class XmlySearchPlayTest extends MediaTestBase {

	@Test
	public void aFoundTrackPlaysItsAlbumOnTheSpeaker() throws Exception {
		host.launch(new Intent(host.app, XmlyFMSearchActivity.class));
		((EditText) host.byId("search_text")).setText("第2集");
		host.tap(host.byId("llayout_search_btn"));
		waitFor(8000, () -> host.byText("声音") != null && host.texts().stream().anyMatch(t -> t.endsWith(" 第2集")));
		String track = host.texts().stream().filter(t -> t.endsWith(" 第2集")).findFirst().get();
		host.tap(host.byText(track));
		// The first registered speaker is the play target, and its state is read back from the
		// stub.
		String speaker = WiseDevMgr.speakers.get(0).dev_id;
		// Playback reaches the stub asynchronously, so the song fields are read only once
		// audio_type has become "xmly".
		waitFor(8000, () -> {
			JSONObject s = MediaEndpoints.of(cloud).speakers.get(speaker);
			return s != null && "xmly".equals(s.optString("audio_type"));
		});
		assertEquals(track.substring(0, track.length() - " 第2集".length()), MediaEndpoints.of(cloud).speakers.get(speaker).getJSONObject("song").getString("album_title"));
		// the player bar shows the track the speaker reports playing (the album's first)
		String playing = MediaEndpoints.of(cloud).speakers.get(speaker).getJSONObject("song").getString("sub_title");
		// The bar updates after the speaker's state comes back, so this polls rather than
		// asserting once.
		waitFor(8000, () -> playing.equals(((TextView) host.byId("tv_song_name")).getText().toString()));
	}

	@Test
	public void aNewKeywordWhileAPageLoadsListsOnlyItsTracks() throws Exception {
		// Keeps the stock handler so the override below can delegate to it for real answers.
		Endpoint tracks = cloud.endpoint("xmly/search_tracks");
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean oldAnswered = new AtomicBoolean();
		// Only the "第1集" query is held on the latch; any other keyword is answered at once.
		cloud.on("xmly/search_tracks", req -> {
			if (!"第1集".equals(req.param("q"))) {
				return tracks.handle(req);
			}
			release.await();
			JSONObject answer = tracks.handle(req);
			oldAnswered.set(true);
			return answer;
		});
		host.launch(new Intent(host.app, XmlyFMSearchActivity.class));
		((EditText) host.byId("search_text")).setText("第1集");
		host.tap(host.byId("llayout_search_btn"));
		((EditText) host.byId("search_text")).setText("第2集");
		host.tap(host.byId("llayout_search_btn"));
		// The release comes after the second tap, so the old answer arrives after the new search
		// was sent.
		release.countDown();
		// the first keyword's answer has come back, and its request has ended
		waitFor(8000, () -> oldAnswered.get() && host.texts().stream().anyMatch(t -> t.endsWith(" 第2集"))
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "xmly-request".equals(t.getName())));
		// Runs the host 200 ms more so that any UI update posted by the late answer lands before
		// the check.
		host.run(200);
		assertFalse(host.texts().toString(), host.texts().stream().anyMatch(t -> t.endsWith(" 第1集")));
	}

	@Test
	public void aNewKeywordListsItsOwnAlbumsOnTheAlbumTab() throws Exception {
		host.launch(new Intent(host.app, XmlyFMSearchActivity.class));
		((EditText) host.byId("search_text")).setText("有声书");
		host.tap(host.byId("llayout_search_btn"));
		// The album tab is opened for the first keyword, so its albums are already loaded before
		// the keyword changes.
		host.tap(host.byId("tv_album"));
		waitFor(8000, () -> host.texts().contains("有声书专辑1"));
		// Returning to the track tab before the new search means the new albums load only when the
		// tab is shown again.
		host.tap(host.byId("tv_track"));
		((EditText) host.byId("search_text")).setText("音乐");
		host.tap(host.byId("llayout_search_btn"));
		waitFor(8000, () -> host.texts().contains("音乐专辑1 第1集"));
		host.tap(host.byId("tv_album"));
		waitFor(8000, () -> host.texts().contains("音乐专辑1"));
		assertFalse(host.texts().toString(), host.texts().contains("有声书专辑1"));
	}
}
