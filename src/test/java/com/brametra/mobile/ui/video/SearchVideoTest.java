/*
 * Opens SearchVideoActivity for category 1 against the stub's seeded videos and checks the texts
 * it lists. An empty keyword must only bring up a prompt, while 电影4 must list 7 results, including
 * 电影40 but not 电影5. A user upload added to the category shows its format and size instead of the
 * movie layout.
 */
package com.brametra.mobile.ui.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;

import cloudstub.NewmainEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A keyword search lists the matching videos, a user's upload with its format and size; an empty keyword asks for one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SearchVideoTest extends MediaTestBase {

	@Test
	public void searchListsTheMatchingVideos() throws Exception {
		// The tid extra picks the category searched.
		host.launch(new Intent(host.app, SearchVideoActivity.class).putExtra("tid", "1"));
		host.tap(host.byId("search_button"));
		host.run(300);
		// Tapping search with no keyword only shows the prompt.
		assertTrue(host.texts().toString(), host.texts().contains("请输入搜索关键字"));

		((EditText) host.byId("search_text")).setText("电影4");
		host.tap(host.byId("search_button"));
		waitForText(8000, "关键字\"电影4\"搜索到7条记录");
		// 电影40 is found for 电影4 while 电影5 is not, so a title only needs to contain the keyword.
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("电影4", "电影40")));
		assertFalse(host.texts().contains("电影5"));
	}

	@Test
	public void aFoundUserVideoShowsItsFormatAndSize() throws Exception {
		// Added to category 1 before the screen opens, so the search already finds it.
		NewmainEndpoints.of(cloud).videos.get("1").put(new JSONObject().put("id", 900).put("video_type", 1).put("title", "我的上传")
				.put("mark", "user_video").put("img", "").put("qxd", "mp4,120MB").put("banben", "").put("tid", "1"));
		host.launch(new Intent(host.app, SearchVideoActivity.class).putExtra("tid", "1"));
		((EditText) host.byId("search_text")).setText("我的上传");
		host.tap(host.byId("search_button"));
		waitForText(8000, "关键字\"我的上传\"搜索到1条记录");
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("格式: mp4", "大小: 120MB")));
		// For a user video the movie layout stays hidden.
		assertFalse(host.byId("movie_list_layout").isShown());
	}
}
