/*
 * Opens VideoSubscriptionActivity for a remote's device id and checks its channel list against the
 * subscriptions the cloud keeps per device id. Saving appends the newly checked channel to the
 * channels already subscribed. Without a dev_id extra the screen shows an error and no list is
 * stored.
 */
package com.brametra.mobile.ui.videosubstription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;

import cloudstub.MediaEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A remote's channels by category, checked and saved; a remote without id loads nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class VideoSubscriptionTest extends MediaTestBase {

	@Test
	public void checkedChannelsAreSavedForTheRemote() throws Exception {
		// Device 7 starts with channel t2 subscribed, so the save must keep t2 and add the new
		// channel.
		MediaEndpoints.of(cloud).subscribed.put("7", new java.util.ArrayList<String>(Arrays.asList("t2")));
		host.launch(new Intent(host.app, VideoSubscriptionActivity.class).putExtra("dev_id", 7).putExtra("from", "remote_list"));
		waitForText(8000, "电影频道");
		assertTrue(host.texts().containsAll(Arrays.asList("电影", "电视剧", "动作影院", "经典剧场")));
		// The box right of the channel's name.
		android.view.ViewGroup cell = (android.view.ViewGroup) host.byText("电影频道").getParent();
		// Checks 电影频道, which the save is expected to send as m1.
		host.tap(cell.getChildAt(0));
		host.tap(host.byId("main_title_bar_submit_btn"));
		waitFor(8000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		// Order matters: the earlier t2 stays first and m1 is appended after it.
		assertEquals(Arrays.asList("t2", "m1"), MediaEndpoints.of(cloud).subscribed.get("7"));
	}

	@Test
	public void aRemoteWithoutIdShowsTheErrorAndSendsNothing() throws Exception {
		host.launch(new Intent(host.app, VideoSubscriptionActivity.class));
		host.run(500);
		assertTrue(host.texts().contains("遥控器信息异常(标识异常)！"));
		// The error must stop the save, so nothing appears under key "0".
		assertNull(MediaEndpoints.of(cloud).subscribed.get("0"));
	}
}
