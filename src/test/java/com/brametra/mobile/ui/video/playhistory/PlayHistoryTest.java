/*
 * Plays two videos through VideoPlayBiz.playVideo with no IR TV set, then opens
 * PlayHistoryActivity and checks the order of the titles. After each play it waits for the command
 * to reach the box and for TVMgr to report playing. TVMgr.init must run before the first play, and
 * the pause between the plays keeps the two play times apart.
 */
package com.brametra.mobile.ui.video.playhistory;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.sdk.model.media.VideoInfo;

import cloudstub.NewmainEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A video played on the TV box is sent to the box and listed in the play history, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class PlayHistoryTest extends MediaTestBase {

	/**
	 * True once the cloud holds a vod command whose cmd_content.vid equals vid; the list's lock is
	 * held during the scan.
	 */
	private boolean boxGot(String vid) throws Exception {
		List<JSONObject> cmds = NewmainEndpoints.of(cloud).commands;
		synchronized (cmds) {
			for (JSONObject c : cmds) {
				JSONObject content = c.optJSONObject("cmd_content");
				if ("vod".equals(c.optString("cmd")) && content != null && vid.equals(content.optString("vid"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds a minimal portal VideoInfo in zone "1", titled 电影 followed by its id. It then blocks
	 * until both the command and the playing state are seen, so each play is complete before the
	 * next one starts.
	 */
	private void play(int id) throws Exception {
		final VideoInfo v = new VideoInfo();
		v.id = id;
		v.title = "电影" + id;
		v.zid = "1";
		v.v_source = "";
		// No IR TV chosen: the play goes straight to the box, without the power popup.
		com.brametra.mobile.device.DeviceManager.currentTvDevice = null;
		VideoPlayBiz.playVideo(host.app, 0, null, v, TVMgr.VideoType.PORTAL_VIDEO);
		waitFor(8000, () -> boxGot(String.valueOf(id)) && TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAYING);
	}

	@Test
	public void playedVideosAreListedNewestFirst() throws Exception {
		TVMgr.init(host.app); // as the main screen does
		play(1);
		host.run(1100); // play times are kept to the second
		play(2);
		host.launch(new Intent(host.app, PlayHistoryActivity.class));
		waitForText(8000, "电影2");
		List<String> texts = host.texts();
		// Newest first means that 电影2 comes before 电影1 among the screen's texts.
		assertTrue(texts.toString(), texts.contains("电影1") && texts.indexOf("电影2") < texts.indexOf("电影1"));
	}
}
