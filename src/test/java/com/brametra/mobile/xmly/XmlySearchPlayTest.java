/*
 * Searches the Ximalaya screen for "第2集", taps a track result, and checks what happens. The
 * speaker's cloud record is expected to switch to xmly with that track's album. The player bar is
 * expected to show the track the speaker reports.
 */
package com.brametra.mobile.xmly;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.device.WiseDevMgr;

import cloudstub.MediaEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A track found on the Ximalaya search screen plays its album on the speaker, and the player bar shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class XmlySearchPlayTest extends MediaTestBase {

	@Test
	public void aFoundTrackPlaysItsAlbumOnTheSpeaker() throws Exception {
		host.launch(new Intent(host.app, XmlyFMSearchActivity.class));
		((EditText) host.byId("search_text")).setText("第2集");
		host.tap(host.byId("llayout_search_btn"));
		// Waits for the sound results tab and at least one result ending in " 第2集", since the
		// search answers asynchronously.
		waitFor(8000, () -> host.byText("声音") != null && host.texts().stream().anyMatch(t -> t.endsWith(" 第2集")));
		String track = host.texts().stream().filter(t -> t.endsWith(" 第2集")).findFirst().get();
		host.tap(host.byText(track));
		String speaker = WiseDevMgr.speakers.get(0).dev_id;
		// The speaker record may not exist yet, hence the null check before reading `audio_type`.
		waitFor(8000, () -> {
			JSONObject s = MediaEndpoints.of(cloud).speakers.get(speaker);
			return s != null && "xmly".equals(s.optString("audio_type"));
		});
		// A result reads as the album title followed by " 第2集"; for example "有声书专辑1 第2集" leaves
		// "有声书专辑1" once the suffix is cut.
		assertEquals(track.substring(0, track.length() - " 第2集".length()), MediaEndpoints.of(cloud).speakers.get(speaker).getJSONObject("song").getString("album_title"));
		// the player bar shows the track the speaker reports playing (the album's first)
		String playing = MediaEndpoints.of(cloud).speakers.get(speaker).getJSONObject("song").getString("sub_title");
		waitFor(8000, () -> playing.equals(((TextView) host.byId("tv_song_name")).getText().toString()));
	}
}
