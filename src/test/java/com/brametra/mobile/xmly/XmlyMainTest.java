/*
 * Opens the Ximalaya main screen, waits for the category tabs and their albums, then sends the
 * song notice broadcast. The test expects the player bar to show the track stored on the primary
 * speaker.
 */
package com.brametra.mobile.xmly;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.model.user.WiseDev;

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
		// Albums load asynchronously, so the check waits until a title ending in "专辑1" is on
		// screen.
		waitFor(8000, () -> host.texts().stream().anyMatch(t -> t.endsWith("专辑1")));
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("喜马拉雅FM", "推荐", "相声评书")));

		// What a song notice push leaves on the speaker: an album track playing.
		WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		// These fields are set by hand to the values a song notice would leave on the speaker,
		// before the broadcast that the bar reacts to.
		speaker.music_type = "xmly";
		speaker.music_status = 1;
		speaker.current_xmly_sound = new XmlySoundInfo(180000, 0);
		speaker.current_xmly_sound.setTrackTitle("有声书专辑1 第1集");
		host.app.sendBroadcast(new Intent("com.brametra.notice.song"));
		waitForText(3000, "有声书专辑1 第1集");
	}
}
