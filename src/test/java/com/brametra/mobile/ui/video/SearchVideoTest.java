/*
 * Drives SearchVideoActivity for channel tid "1". An empty search must show a prompt, and a
 * keyword search must list only the titles containing that keyword.
 */
package com.brametra.mobile.ui.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A keyword search lists the matching videos; an empty keyword asks for one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SearchVideoTest extends MediaTestBase {

	@Test
	public void searchListsTheMatchingVideos() throws Exception {
		host.launch(new Intent(host.app, SearchVideoActivity.class).putExtra("tid", "1"));
		host.tap(host.byId("search_button"));
		host.run(300);
		// The empty keyword is checked first, so the later results cannot come from an earlier
		// search.
		assertTrue(host.texts().toString(), host.texts().contains("请输入搜索关键字"));

		((EditText) host.byId("search_text")).setText("电影4");
		host.tap(host.byId("search_button"));
		// The summary counts seven matches for 电影4, among them 电影4 and 电影40; 电影5 does not contain
		// the keyword and must be absent.
		waitForText(8000, "关键字\"电影4\"搜索到7条记录");
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("电影4", "电影40")));
		assertFalse(host.texts().contains("电影5"));
	}
}
