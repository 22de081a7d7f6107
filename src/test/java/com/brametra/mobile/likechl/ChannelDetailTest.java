package com.brametra.mobile.likechl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.sdk.model.user.ChannelInfo;

import cloudstub.MediaEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A recommended channel's clips; liking it, then unliking it after the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ChannelDetailTest extends MediaTestBase {

	@Test
	public void aChannelIsLikedAndUnliked() throws Exception {
		ChannelInfo c = new ChannelInfo();
		c.chl_id = "101";
		c.chl_type = 20;
		c.chl_name = "频道1";
		c.cate_name = "电影";
		c.v_source = "";
		// Waiting for the clip title shows that the clips for channel id 101 were loaded before
		// the screen's texts are checked.
		host.launch(new Intent(host.app, ChannelDetailActivity.class).putExtra("rmdchl", c));
		waitForText(8000, "电影1");
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("频道1", "栏目：", "电影")));

		host.tap(host.byId("layout_fav"));
		waitForText(8000, "取消喜爱");
		assertEquals(1, MediaEndpoints.of(cloud).favChannels.get(home.id).length());

		host.tap(host.byId("layout_fav"));
		// Lets the confirmation dialog appear before byText looks for its button.
		host.run(200);
		host.tap(host.byText("确定")); // the confirmation
		// texts() matches whole texts, so this waits for the plain label and is not met by the
		// unlike label that contains it.
		waitForText(8000, "喜爱");
		assertEquals(0, MediaEndpoints.of(cloud).favChannels.get(home.id).length());
	}
}
