/*
 * Drives the music tab in Robolectric against a seeded cloud stub, through the same login the app
 * uses. Each test starts from start(), which logs in, waits for the home data load and opens the
 * music tab, and ends in stop(), which shuts the app before the stub. The tests tap views through
 * the host and then poll the stub's recorded state (favourites, speakers, commands) or the shown
 * texts until they match. The helpers until, shows and row all wait up to the same fifteen-second
 * limit, and row fails with the screen's texts when nothing matches.
 */
package com.brametra.mobile.ui.newmain.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.model.common.AppEnv;
import com.cy_life.mobile.R;

import cloudstub.CloudStub;
import cloudstub.MediaEndpoints;
import cloudstub.SharedEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The music tab's Xiami radios (daily, favourites, a grid radio) list their songs, which
 * are liked, unliked and played on the speaker; the song search and the Ximalaya album search, whose
 * album lists its tracks and plays the album from a tapped track; a new keyword while a page still
 * loads lists its own tracks alone, and its own albums once the album tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MusicTabTest {
	/**
	 * Local stub of the cloud; its state is written by request threads, so reads of it lock on
	 * cloud.state.
	 */
	private CloudStub cloud;
	/**
	 * Drives the app's activities and its looper; replaced in no test, shut down in stop().
	 */
	private AppHost host;

	/**
	 * Order matters: the stub is seeded and started and the app pointed at it before the host
	 * exists, so the first requests already reach the stub.
	 */
	@Before
	public void start() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		AppEnv.USER_REG_URL = "";
		host = new AppHost();
		com.brametra.mobile.FreshProcess.startConnection(host);
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText("13800000000");
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
		// The home's load picks the start tab when it ends: the tab is tapped after it.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && com.brametra.mobile.service.ConnectionTask.isDataLoaded();
			}
		}));
		// The music tab button; the short run lets the tab's first page settle before a test
		// touches the pager.
		host.tap(host.byId("rl_tabItemMusic"));
		host.run(300);
	}

	@After
	public void stop() {
		host.shutdown();
		cloud.stop();
	}

	/**
	 * Runs the host's looper until check is true or fifteen seconds pass; returns false on
	 * timeout, so callers wrap it in assertTrue.
	 */
	private boolean until(Callable<Boolean> check) throws Exception {
		return host.runUntil(15000, check);
	}

	/**
	 * True once any view anywhere shows exactly this text, within the timeout.
	 */
	private boolean shows(final String text) throws Exception {
		return until(new Callable<Boolean>() {
			public Boolean call() {
				return host.byText(text) != null;
			}
		});
	}

	/** The list row showing text, waiting for it. */
	private View row(final String text) throws Exception {
		// One-element array, because the anonymous Callable can only write through a final
		// reference.
		final View[] found = new View[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The list is fetched again on each poll, since it may not exist yet or may be
				// rebuilt between polls.
				ListView lv = (ListView) host.byId("v_listview");
				// Only rows laid out as children are searched, so a row scrolled out of view is
				// not found.
				for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
					if (holds(lv.getChildAt(i), text)) {
						found[0] = lv.getChildAt(i);
						return true;
					}
				}
				return false;
			}
		});
		// No match within the timeout ends the test here, with every shown text in the message.
		if (found[0] == null) {
			throw new AssertionError("no row " + text + " in " + host.texts());
		}
		return found[0];
	}

	/**
	 * Depth-first search for a TextView whose text equals the given string exactly; a substring
	 * does not match.
	 */
	private static boolean holds(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (holds(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes whatever activity is on top and lets the previous screen come back before the next
	 * tap.
	 */
	private void back() {
		host.current().finish();
		host.run(300);
	}

	/**
	 * Favourite songs the stub holds for the logged-in account; an absent entry reads as an empty
	 * array, so length checks work before the first like.
	 */
	private JSONArray favs() {
		synchronized (cloud.state) {
			JSONArray a = MediaEndpoints.of(cloud).favSongs.get("13800000000");
			return a == null ? new JSONArray() : a;
		}
	}

	@Test
	public void xiamiRadiosListTheirSongsWhichAreLikedAndPlayedOnTheSpeaker() throws Exception {
		((ViewPager) host.byId("pager")).setCurrentItem(1, false);
		// The radio page is shown without animation; the first radio label must appear in the
		// tree.
		assertTrue(shows("电台1"));
		// Being in the tree is not enough; the wait holds until the label is laid out on screen
		// before the radio entries are tapped.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return host.byText("电台1").getGlobalVisibleRect(new android.graphics.Rect());
			}
		}));
		host.tap(host.byId("ll_xiami_radio_daily"));
		assertTrue(shows("电台2歌曲1"));
		// Like one song of the daily radio, then play it on the speaker.
		host.tap(row("电台2歌曲1").findViewById(R.id.iv_songFav));
		// The like is sent to the stub asynchronously, so the count is polled rather than read
		// once.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return favs().length() == 1;
			}
		}));
		// 1005 is the song id the seeded stub gives to this row.
		assertEquals("1005", favs().getJSONObject(0).getString("song_id"));
		// The row is looked up afresh on each poll, as the list may redraw once the like is
		// confirmed.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return row("电台2歌曲1").findViewById(R.id.iv_songFav).isSelected();
			}
		}));
		// Tapping a song row plays it: some speaker in the stub must end up with song 1009,
		// whichever speaker it is.
		host.tap(row("电台3歌曲1"));
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				synchronized (cloud.state) {
					for (JSONObject s : MediaEndpoints.of(cloud).speakers.values()) {
						if (s.optJSONObject("song") != null && "1009".equals(s.getJSONObject("song").optString("song_id"))) {
							return true;
						}
					}
				}
				return false;
			}
		}));
		back();
		// The favourites radio lists it; unliking takes it off.
		host.tap(host.byId("ll_xiami_radio_fav"));
		assertTrue(shows("电台2歌曲1"));
		host.tap(row("电台2歌曲1").findViewById(R.id.iv_songFav));
		// Unliking in the favourites radio must both empty the stub's list and drop the row from
		// the screen.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return favs().length() == 0 && host.byText("电台2歌曲1") == null;
			}
		}));
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		back();
		// A grid radio lists its own four songs.
		host.tap(host.byText("电台1"));
		assertTrue(shows("电台1歌曲4"));
	}

	@Test
	public void songAndAlbumSearchesFindAndAnAlbumPlaysFromATappedTrack() throws Exception {
		ViewPager pager = (ViewPager) host.byId("pager");
		// Page 1 holds the song search, page 0 the album search used further down.
		pager.setCurrentItem(1);
		host.tap(host.byId("iv_search"));
		host.run(300);
		// An empty keyword is refused.
		host.tap(host.byId("llayout_search_btn"));
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) host.byId("search_text")).setText("电台3");
		host.tap(host.byId("llayout_search_btn"));
		// The keyword matches the radio's songs, so its fourth song must be listed.
		assertTrue(host.texts().toString(), shows("电台3歌曲4"));
		back();
		// Ximalaya: albums whose title holds the keyword.
		pager.setCurrentItem(0);
		host.tap(host.byId("iv_search"));
		host.run(300);
		((EditText) host.byId("search_text")).setText("相声评书专辑2");
		// The album tab is picked before the search is sent, so the results are albums.
		host.tap(host.byId("tv_album"));
		host.tap(host.byId("llayout_search_btn"));
		host.tap(row("相声评书专辑2"));
		host.run(300);
		// Tapping an album opens its track list in a MusicBaseActivity.
		assertTrue(host.current() instanceof MusicBaseActivity);
		View track = row("相声评书专辑2 第3集");
		ListView list = (ListView) track.getParent();
		// Header rows are subtracted: the album has five tracks.
		assertEquals(5, list.getCount() - list.getHeaderViewsCount());
		// The list position comes from getPositionForView, so it already counts the header rows.
		list.performItemClick(track, list.getPositionForView(track), 0);
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return !SharedEndpoints.of(cloud).commands.isEmpty();
			}
		}));
		JSONObject cmd = SharedEndpoints.of(cloud).commands.get(0);
		// The third track (第3集) is sent to the speaker as album_pos 2.
		assertEquals(cmd.toString(), 2, new JSONObject(cmd.optString("cmd_content")).optInt("album_pos"));
	}

	@Test
	public void aNewKeywordWhileAPageLoadsListsOnlyItsTracks() throws Exception {
		// The stub's real track search is kept so the wrapper below can delegate to it.
		cloudstub.Endpoint tracks = cloud.endpoint("xmly/search_tracks");
		java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
		java.util.concurrent.atomic.AtomicBoolean oldAnswered = new java.util.concurrent.atomic.AtomicBoolean();
		// Searches for the first keyword block until release opens, then answer and set
		// oldAnswered; every other keyword is answered at once.
		cloud.on("xmly/search_tracks", req -> {
			if (!"第1集".equals(req.param("q"))) {
				return tracks.handle(req);
			}
			release.await();
			JSONObject answer = tracks.handle(req);
			oldAnswered.set(true);
			return answer;
		});
		((ViewPager) host.byId("pager")).setCurrentItem(0);
		host.tap(host.byId("iv_search"));
		host.run(300);
		((EditText) host.byId("search_text")).setText("第1集");
		// The first search stays pending while the second keyword is sent straight after it.
		host.tap(host.byId("llayout_search_btn"));
		((EditText) host.byId("search_text")).setText("第2集");
		host.tap(host.byId("llayout_search_btn"));
		// Only now does the old request get its answer, after the new one is already under way.
		release.countDown();
		// the first keyword's answer has come back, and its request has ended
		assertTrue(until(() -> oldAnswered.get() && host.texts().stream().anyMatch(t -> t.endsWith(" 第2集"))
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "xmly-request".equals(t.getName()))));
		// Extra looper time, so a late update from the old answer would have reached the screen
		// before the check.
		host.run(200);
		// No text may end with the old keyword's episode name.
		assertFalse(host.texts().toString(), host.texts().stream().anyMatch(t -> t.endsWith(" 第1集")));
	}

	/**
	 * Album results must follow the newest keyword even when the album tab was left and shown
	 * again.
	 */
	@Test
	public void aNewKeywordListsItsOwnAlbumsOnTheAlbumTab() throws Exception {
		((ViewPager) host.byId("pager")).setCurrentItem(0);
		host.tap(host.byId("iv_search"));
		host.run(300);
		((EditText) host.byId("search_text")).setText("有声书");
		host.tap(host.byId("llayout_search_btn"));
		host.tap(host.byId("tv_album"));
		assertTrue(shows("有声书专辑1"));
		// Back to the track tab, so the next search loads tracks, not albums.
		host.tap(host.byId("tv_track"));
		((EditText) host.byId("search_text")).setText("音乐");
		host.tap(host.byId("llayout_search_btn"));
		assertTrue(shows("音乐专辑1 第1集"));
		// Showing the album tab again must load albums for 音乐, not keep the earlier 有声书 ones.
		host.tap(host.byId("tv_album"));
		assertTrue(host.texts().toString(), shows("音乐专辑1"));
		assertFalse(host.texts().toString(), host.texts().contains("有声书专辑1"));
	}
}
