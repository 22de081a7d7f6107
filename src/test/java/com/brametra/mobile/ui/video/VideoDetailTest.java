/*
 * Opens VideoDetailActivity with a VideoInfo extra and checks what it shows and what it sends.
 * Collapsed, the episode grid lists the first five episodes; 展开 expands it and 收起 collapses it
 * again. Liking a video must store its id in the home's favourites at the cloud. Two tests switch
 * both the home and AppEnv to the qq source and take the video from VideoApi's list, as the movie
 * tab would. Another test wraps the vinfo endpoint so it answers with an empty playlist.
 */
package com.brametra.mobile.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.sdk.model.media.VideoInfo;

import cloudstub.Endpoint;
import cloudstub.MediaEndpoints;
import cloudstub.NewmainEndpoints;
import cloudstub.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A video's detail, its episode grid (expand, collapse) and liking it (also on the qq source, and a shared one);
 * a qq film played from its detail is named on the TV remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class VideoDetailTest extends MediaTestBase {

	@Test
	public void detailShowsEpisodesAndALikeSwitchesTheButton() throws Exception {
		VideoInfo v = new VideoInfo();
		v.id = 50; // 电视剧5: a series of 12 episodes in the stand-in
		v.zid = "2";
		v.title = "电视剧5";
		v.v_source = "";
		host.launch(new Intent(host.app, VideoDetailActivity.class).putExtra("video_info", v));
		waitForText(8000, "第1集");
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("电视剧5", "导演乙", "第5集", "展开")));
		// Collapsed, the grid stops at episode 5 of 12, so 第6集 is the first hidden episode.
		assertFalse(host.texts().contains("第6集"));

		host.tap(host.byText("展开"));
		host.run(200);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("第12集", "收起")));
		host.tap(host.byText("收起"));
		host.run(200);
		assertFalse(host.texts().contains("第12集"));

		host.tap(host.byId("layout_fav"));
		waitForText(8000, "取消喜爱");
		// Favourites are keyed by home id, and the liked video is the first entry, so its id must
		// be "50".
		assertEquals("50", MediaEndpoints.of(cloud).favVideos.get(home.id).getJSONObject(0).optString("id"));
	}

	@Test
	public void aDetailWithoutEpisodesShows() throws Exception {
		// Keeps the regular vinfo handler and wraps it, so the reply is unchanged apart from the
		// empty playlist.
		final Endpoint vinfo = cloud.endpoint("vinfo");
		cloud.on("vinfo", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				JSONObject reply = vinfo.handle(req);
				reply.getJSONObject("vinfo").put("playlist", new JSONArray()); // no episodes yet
				return reply;
			}
		});
		VideoInfo v = new VideoInfo();
		v.id = 50;
		v.zid = "2";
		v.title = "电视剧5";
		v.v_source = "";
		host.launch(new Intent(host.app, VideoDetailActivity.class).putExtra("video_info", v));
		// The director line proves the detail loaded, since there is no episode text to wait for.
		waitForText(8000, "导演乙");
		assertFalse(host.texts().contains("第1集"));
	}

	/** A home on the qq source, as the login sets it, and the video at index of channel tid's first page, as the movie tab lists it. */
	private VideoInfo qqListedVideo(String tid, int index) throws Exception {
		home.vSource = "qq";
		com.brametra.sdk.model.common.AppEnv.v_source = "qq";
		java.util.HashMap<String, String> q = new java.util.HashMap<String, String>();
		q.put("tid", tid);
		q.put("page", "1");
		// Calls the list API directly and casts its business object to VideoList; index counts
		// from 0 within page 1.
		return ((com.brametra.sdk.model.media.VideoList) VideoApi.getVideoList(q).m_biz_object).video.get(index);
	}

	@Test
	public void underTheQqSourceAListedVideoIsLiked() throws Exception {
		// Index 4 of channel 2's first page is 电视剧5, the same series that the first test opens
		// with id 50.
		VideoInfo v = qqListedVideo("2", 4);
		assertEquals("电视剧5", v.title);
		host.launch(new Intent(host.app, VideoDetailActivity.class).putExtra("video_info", v));
		waitForText(8000, "第1集");
		host.tap(host.byId("layout_fav"));
		waitForText(8000, "取消喜爱");
		assertEquals("50", MediaEndpoints.of(cloud).favVideos.get(home.id).getJSONObject(0).optString("id"));
	}

	@Test
	public void underTheQqSourceAFilmPlayedFromItsDetailIsNamedOnTheRemote() throws Exception {
		com.brametra.mobile.ui.newmain.biz.TVMgr.init(host.app); // as the main screen does
		VideoInfo v = qqListedVideo("1", 2);
		host.launch(new Intent(host.app, VideoDetailActivity.class).putExtra("video_info", v));
		waitForText(8000, "正片");
		host.tap(host.byText("正片")); // plays it on the box (the qq source's video: vid 0 and its cid)
		// Waits until the cloud's TV state for this home reports a running player before the
		// remote is opened.
		waitFor(8000, () -> {
			synchronized (cloud.state) {
				JSONObject tv = NewmainEndpoints.of(cloud).tv.get(home.id);
				return tv != null && tv.optBoolean("b_player");
			}
		});
		host.tap(host.byText("遥控"));
		// The remote must name the film by its title; under the qq source, index 2 of channel 1's
		// first page is 电影3.
		waitFor(8000, () -> host.byId("remote_video_name") != null
				&& "电影3".equals(((android.widget.TextView) host.byId("remote_video_name")).getText().toString()));
	}

	@Test
	public void aSharedVideoIsLikedFromItsMessage() throws Exception {
		VideoInfo v = new VideoInfo();
		v.id = 50;
		v.zid = "2";
		v.title = "电视剧5";
		com.brametra.sdk.model.user.ShareMsg m = new com.brametra.sdk.model.user.ShareMsg();
		m.type = "portal_video";
		// The shared message carries the video as Base64 of its JSON, which favVideo has to decode
		// to find id 50.
		m.json_data = org.ixvarex.codec.base64.Base64Codec.encode(v.toJSON().toString());
		final java.util.List<Integer> answers = new java.util.ArrayList<Integer>();
		// The handler only records each reply's what value; any reply ends the wait, and the
		// cloud's favourites decide the outcome.
		ShareMsgVideoHelper.favVideo(new android.os.Handler(android.os.Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				answers.add(msg.what);
			}
		}, m); // as the message list's like does
		waitFor(8000, () -> !answers.isEmpty());
		assertEquals("50", MediaEndpoints.of(cloud).favVideos.get(home.id).getJSONObject(0).optString("id"));
	}
}
