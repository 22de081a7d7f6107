package com.brametra.mobile.likechl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.sdk.model.user.ChannelInfo;

import cloudstub.CloudState;
import cloudstub.MediaEndpoints;
import cloudstub.NewmainEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A liked video is unliked from its row's menu after the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MyFavVideoUnlikeTest extends MediaTestBase {

	@Test
	public void aLikedVideoIsUnlikedFromItsMenu() throws Exception {
		MediaEndpoints.of(cloud).favVideos.put(home.id,
				new org.json.JSONArray().put(CloudState.find(NewmainEndpoints.of(cloud).videos.get("2"), "id", "50")));
		// Built by hand with the id, type and name the liked list passes for its liked-videos
		// entry, and the tag of that list.
		ChannelInfo liked = new ChannelInfo(); // the liked-videos entry of the liked list
		liked.chl_id = "99999";
		liked.chl_type = 19;
		liked.chl_name = "我喜爱的视频";
		host.launch(new Intent(host.app, MyFavVideoActivity.class).putExtra("rmdchl", liked).putExtra("tag", "fav_chl_list"));
		waitForText(8000, "电视剧5");

		ListView list = (ListView) host.byId("lv_channel_list");
		View row = list.getChildAt(0);
		// Calls the list's listener directly for the first laid-out row, with position 0 and id 0,
		// rather than simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0); // a long press on the row
		// The menu is the latest popup window Robolectric recorded; each of its children is cast
		// to TextView, so a child of another type would throw ClassCastException.
		ViewGroup menu = (ViewGroup) org.robolectric.Shadows.shadowOf(host.app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < menu.getChildCount(); i++) {
			// The loop does not stop at the first match; every entry with the unlike text is
			// clicked.
			if ("取消喜爱".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
				menu.getChildAt(i).performClick();
			}
		}
		// Lets the confirmation dialog appear before its button is looked up.
		host.run(200);
		host.tap(host.byText("确定")); // the confirmation
		waitForText(8000, "您还没有喜爱的视频！");
		assertEquals(0, MediaEndpoints.of(cloud).favVideos.get(home.id).length());
	}
}
