package com.brametra.mobile.likechl;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;

import cloudstub.CloudState;
import cloudstub.MediaEndpoints;
import cloudstub.NewmainEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The liked list shows liked channels and the liked-videos channel, which opens its videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MyFavChlListTest extends MediaTestBase {

	@Test
	public void likedVideosOpenFromTheLikedList() throws Exception {
		MediaEndpoints.State media = MediaEndpoints.of(cloud);
		NewmainEndpoints.State catalogue = NewmainEndpoints.of(cloud);
		// The video with id 50 from catalogue list "2" becomes the home's only liked video.
		media.favVideos.put(home.id, new org.json.JSONArray().put(CloudState.find(catalogue.videos.get("2"), "id", "50")));
		// The second catalogue channel, expected to appear under the name checked below.
		media.favChannels.put(home.id, new org.json.JSONArray().put(catalogue.channels.get(1)));

		host.launch(new Intent(host.app, MyFavChlListActivity.class));
		waitForText(8000, "我喜爱的视频");
		assertTrue(host.texts().toString(), host.texts().contains("频道2"));

		tapRow("lv_likechl", "我喜爱的视频");
		host.run(200);
		// The message names the current activity when the tap opened something else.
		assertTrue(String.valueOf(host.current()), host.current() instanceof MyFavVideoActivity);
		waitForText(8000, "电视剧5");
	}
}
