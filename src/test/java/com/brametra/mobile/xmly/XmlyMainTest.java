package com.brametra.mobile.xmly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.model.user.WiseDev;

import cloudstub.MediaEndpoints;
import cloudstub.SharedEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category tabs with their albums, and the player bar following the speaker's song notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class XmlyMainTest extends MediaTestBase {

	@Test
	public void albumsShowAndTheBarFollowsTheSpeaker() throws Exception {
		host.launch(new Intent(host.app, XmlyFMMainActivity.class));
		waitFor(8000, () -> host.texts().stream().anyMatch(t -> t.endsWith("专辑1")));
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("喜马拉雅FM", "推荐", "相声评书")));

		// What a song notice push leaves on the speaker: an album track playing.
		WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		speaker.music_type = "xmly";
		speaker.music_status = 1;
		speaker.current_xmly_sound = new XmlySoundInfo(180000, 0);
		speaker.current_xmly_sound.setTrackTitle("有声书专辑1 第1集");
		host.app.sendBroadcast(new Intent("com.brametra.notice.song"));
		waitForText(3000, "有声书专辑1 第1集");
	}

	@Test
	public void aThumbHeldThroughAProgressTickSeeksTheTrackOnRelease() throws Exception {
		// The speaker plays an album's first track, three quarters through, as its push and the
		// screen's progress ticks show it.
		JSONObject album = SharedEndpoints.of(cloud).albums.getJSONObject(0);
		XmlyMusicManager.playAlbumAsync(album.optLong("id"), 0, new ResultListener() {
			public void onStart() {}
			public void onFinish() {}
			public void onError(int code, String msg) {}
		});
		final WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		waitFor(8000, () -> speaker.current_xmly_sound != null && speaker.music_status == 1);
		final long duration = speaker.current_xmly_sound.getDuration();
		speaker.current_xmly_sound = new XmlySoundInfo(duration, duration * 3 / 4);
		XmlyFMMainActivity screen = (XmlyFMMainActivity) host.launch(new Intent(host.app, XmlyFMMainActivity.class));
		final SeekBar bar = screen.progressSeekBar;
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();

		// The finger holds the thumb and drags it to the middle; a tick moves the thumb to the playing position,
		// and the finger lets go right there (the bar reports no change at the same value).
		l.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax() / 2);
		l.onProgressChanged(bar, bar.getMax() / 2, true);
		waitFor(3000, () -> bar.getProgress() > bar.getMax() / 2);
		final int percent = (int) (bar.getProgress() * 100.0D / bar.getMax());
		l.onStopTrackingTouch(bar);
		final JSONObject s = MediaEndpoints.of(cloud).speakers.get(speaker.dev_id);
		waitFor(8000, () -> s.getJSONObject("song").getInt("curr_pos") == (int) duration * percent / 100);
	}
}
