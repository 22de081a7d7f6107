/*
 * Opens the remote control screen and asks MusicBiz to launch the audio app; with the app not
 * installed the download dialog must appear.
 */
package com.brametra.mobile.music;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.ui.videosubstription.WiseRemoteControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Without the audio app installed, its download is offered from the address the cloud gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class AudioAppTest extends MediaTestBase {

	@Test
	public void aMissingAudioAppIsOfferedForDownload() throws Exception {
		host.launch(new Intent(host.app, WiseRemoteControlActivity.class));
		// launchAudioApp gets the activity now current, the remote control screen just launched.
		MusicBiz.launchAudioApp(host.current());
		waitForText(8000, "是否确定开始下载彩易听听App？");
		assertTrue(host.texts().contains("App下载"));
	}
}
