/*
 * Checks the play-button menu of a search result when an IR TV is set. The static
 * DeviceManager.currentTvDevice is filled before the search screen is launched. The row's play tap
 * fills VideoPlayBiz.popupMenu, and choosing its second item must leave a vod command for the
 * video at the cloud.
 */
package com.brametra.mobile.ui.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.model.user.DumbDev;

import cloudstub.NewmainEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With an IR TV set, a row's play button offers TV power and play; play sends the video to the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class PlayMenuTest extends MediaTestBase {

	/**
	 * Scans the commands the cloud has received for a "vod" command whose cmd_content names vid,
	 * holding the list's lock while iterating it.
	 */
	private boolean boxGot(String vid) {
		synchronized (NewmainEndpoints.of(cloud).commands) {
			for (JSONObject c : NewmainEndpoints.of(cloud).commands) {
				JSONObject content = c.optJSONObject("cmd_content");
				if ("vod".equals(c.optString("cmd")) && content != null && vid.equals(content.optString("vid"))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void thePlayItemOfTheTvMenuSendsTheVideoToTheBox() throws Exception {
		TVMgr.init(host.app); // as the main screen does
		DumbDev tv = new DumbDev(); // the home's IR TV, as chosen in the TV settings
		tv.dev_id = 2;
		tv.dev_name = "电视";
		tv.ctl_type = "电视";
		DeviceManager.currentTvDevice = tv;

		host.launch(new Intent(host.app, SearchVideoActivity.class).putExtra("tid", "1"));
		((EditText) host.byId("search_text")).setText("电影4");
		host.tap(host.byId("search_button"));
		waitForText(8000, "电影40");
		host.tap(host.byId("layout_play")); // the first row: 电影4
		// The menu has two items only because a TV device is set; index 1 is the play item.
		assertEquals(2, VideoPlayBiz.popupMenu.items.size());

		VideoPlayBiz.popupMenu.items.get(1).onItemSelected(1); // "播放视频"
		// The first row's video has id 4, so the box must receive vid "4".
		waitFor(8000, () -> boxGot("4"));
	}
}
