package com.brametra.mobile.ui.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.model.common.AppEnv;
import com.cy_life.mobile.R;

import cloudstub.CloudStub;
import cloudstub.NewmainEndpoints;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A login opens the main shell with the home's tabs and room weather; a
 * scanned hub is bound in the cloud; the mall loads the server's address; a video plays on the TV;
 * the update check offers the new version; settings switches the account; the
 * weather-scene editor's comfort range is saved in the cloud; the sweep robot's app downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class LoginMainTest {
	/**
	 * One stand-in for the class: the app's background loads (HomeWeatherBiz's persistent task
	 * pool, static like the rest of its state) outlive a test and must find the same server.
	 */
	private static CloudStub cloud;
	private AppHost host;

	@BeforeClass
	public static void startCloud() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
	}

	@AfterClass
	public static void stopCloud() {
		cloud.stop();
	}

	@Before
	public void start() {
		cloud.pointAppHere();
		AppEnv.USER_REG_URL = "";
		host = new AppHost();
	}

	@After
	public void stop() {
		host.shutdown();
	}

	/** A thermo-hygrometer and an air conditioner in the living room, and its weather scene. */
	private static void addWeatherScene() throws Exception {
		synchronized (cloud.state) {
			cloudstub.CloudState.Home h = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
			if (cloudstub.CloudState.find(h.scenes, "scene_id", "501") != null) {
				return;
			}
			h.dumbDevs.put(cloudstub.CloudState.dumbDev(3, 13, "温湿度计", "客厅", "0003", "99"));
			h.dumbDevs.put(cloudstub.CloudState.dumbDev(4, 13, "空调", "客厅", "0003", "空调"));
			h.scenes.put(new org.json.JSONObject().put("scene_id", "501").put("scene_name", "恒温恒湿").put("scene_type", 3)
					.put("scene_logo", "").put("scene_status", 0).put("is_default", 0).put("exec_mode", "").put("notify_url", "")
					.put("scene_script", "").put("depend_dev_list", new org.json.JSONArray()
							.put(new org.json.JSONObject().put("dev_id", "3").put("main_flag", "1"))));
		}
	}

	private void login(String mobile, String password) throws Exception {
		// The background service the splash starts, then the login screen.
		com.brametra.mobile.FreshProcess.startConnection(host);
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText(mobile);
		((EditText) host.byId("et_password")).setText(password);
		host.tap(host.byId("btn_login"));
	}

	/** Opens the tab once it shows (the home's type decides which do) and waits (at most 20 s) until the screen shows every one of texts. */
	private boolean openTab(final String id, final String... texts) throws Exception {
		final boolean[] tapped = {false};
		return host.runUntil(20000, new Callable<Boolean>() {
			public Boolean call() {
				// The first video page brings the one-time guide over the screen.
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				if (d != null && d.isShowing()) {
					d.dismiss();
				}
				android.view.View tab = host.byId(id);
				if (!tapped[0] && tab != null && tab.isShown()) {
					tapped[0] = host.tap(tab);
				}
				return tapped[0] && host.texts().containsAll(java.util.Arrays.asList(texts));
			}
		});
	}

	/** The example hub is a router (type 104), whose homes have no video tab; a TV box (101) has one. */
	private static void setHubType(String type) throws Exception {
		synchronized (cloud.state) {
			cloudstub.CloudState.find(cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId).wiseDevs,
					"center_control", "1").put("dev_type", type);
		}
	}

	@Test
	public void loginOpensTheMainShellWithTheHomesTabs() throws Exception {
		setHubType("101");
		try {
			openTheHomesTabs();
		} finally {
			setHubType("104");
		}
	}

	private void openTheHomesTabs() throws Exception {
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		assertTrue(openTab("rl_tabItemMovie", "电影", "电视剧", "动漫"));
		// The tab strip keeps its own height; the pages below it get the rest.
		assertTrue(host.byId("vp_pager_indicator_content").getHeight() > 0);
		// The room with a weather scene comes first (一键优化); an earlier test of this class may add one in the living room.
		assertTrue(openTab("rl_tabItemEhome", "一键优化", "消息", "逛商场"));
		// Back to a tab seen before: its fragments take their cached views again.
		assertTrue(openTab("rl_tabItemMovie", "电影", "电视剧", "动漫"));
	}

	/** The recommended page's search-and-filter bar is opaque once its show animation has run. */
	@Test
	public void theChannelPagesFilterBarIsOpaqueAfterItsShowAnimation() throws Exception {
		setHubType("101");
		try {
			login("13800000000", "123456");
			assertTrue(host.runUntil(15000, () -> host.current() instanceof MainActivity && ConnectionTask.isDataLoaded()));
			assertTrue(openTab("rl_tabItemMovie", "电影", "电视剧", "动漫"));
			android.support.v4.app.Fragment channel = null;
			for (android.support.v4.app.Fragment f : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
				for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
					channel = c instanceof com.brametra.mobile.ui.newmain.channel.ChannelFragment && c.getView() != null ? c : channel;
				}
			}
			// The list's scroll up (beyond its second row) starts this animator; start it as that does.
			java.lang.reflect.Field animator = channel.getClass().getDeclaredField("showAnimator");
			java.lang.reflect.Field bar = channel.getClass().getDeclaredField("searchFilterBar");
			animator.setAccessible(true);
			bar.setAccessible(true);
			final android.animation.ValueAnimator show = (android.animation.ValueAnimator) animator.get(channel);
			show.start();
			assertTrue(host.runUntil(3000, () -> !show.isRunning()));
			assertEquals(1f, ((android.view.View) bar.get(channel)).getAlpha(), 0.001f);
		} finally {
			setHubType("104");
		}
	}

	/**
	 * A channel grid row that showed a full page of five posters and is bound again to a last page
	 * of two hides its other three cells (their posters, titles and clicks are the old videos'),
	 * shows them again for a full page, and shows the score of a rated video in a cell that held an
	 * unrated one.
	 */
	@Test
	public void aPosterRowReboundToAShortLastPageHidesItsUnusedCells() {
		com.brametra.mobile.ui.newmain.channel.VideoListAdapter adapter = new com.brametra.mobile.ui.newmain.channel.VideoListAdapter("1");
		adapter.setContext(host.app);
		java.util.List<com.brametra.sdk.model.media.VideoInfo> videos = new java.util.ArrayList<com.brametra.sdk.model.media.VideoInfo>();
		for (int i = 1; i <= 7; i++) {
			com.brametra.sdk.model.media.VideoInfo v = new com.brametra.sdk.model.media.VideoInfo();
			v.title = "电影" + i;
			v.mark = i == 1 ? "0" : "8";
			videos.add(v);
		}
		AppEnv.v_source = "qq";
		adapter.setVideos(videos, false);
		com.brametra.mobile.ui.newmain.channel.PosterViewHolder row = (com.brametra.mobile.ui.newmain.channel.PosterViewHolder)
				adapter.onCreateViewHolder(new android.widget.FrameLayout(host.app), adapter.getItemViewType(0));
		adapter.onBindViewHolder(row, 0);
		adapter.onBindViewHolder(row, 1);
		assertEquals("电影6", row.getTitleText(0).getText().toString());
		assertEquals(android.view.View.VISIBLE, row.getScoreText(0).getVisibility());
		for (int i = 0; i < 5; i++) {
			assertEquals("cell " + i, i < 2 ? android.view.View.VISIBLE : android.view.View.INVISIBLE, row.getPosterSelector(i).getVisibility());
		}
		adapter.onBindViewHolder(row, 0);
		assertEquals(android.view.View.VISIBLE, row.getPosterSelector(4).getVisibility());
	}

	/** Registration hands the new account back to the login screen (result 100), which logs it in. */
	@Test
	public void aRegisteredAccountIsLoggedIn() throws Exception {
		host.app.startService(new Intent(host.app, com.brametra.mobile.service.TVBoxService.class));
		host.run(200);
		host.launch(new Intent(host.app, LoginActivity.class));
		host.tap(host.byText("注册"));
		host.run(200);
		((EditText) host.byId("et_mobile")).setText("13900000007");
		host.tap(host.byId("btn_send_reg_code"));
		assertTrue(host.runUntil(10000, () -> NewmainEndpoints.of(cloud).smsCodes.containsKey("13900000007")));
		((EditText) host.byId("et_register_code")).setText(NewmainEndpoints.of(cloud).smsCodes.get("13900000007"));
		((EditText) host.byId("et_password")).setText("abc123");
		((EditText) host.byId("et_password_confirm")).setText("abc123");
		host.tap(host.byId("btn_register"));
		assertTrue(host.runUntil(20000, () -> host.current() instanceof MainActivity));
	}

	@Test
	public void aWrongPasswordShowsTheServersText() throws Exception {
		login("13800000000", "654321");
		host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("登录出错 ：用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(host.current() instanceof LoginActivity);
	}

	@Test
	public void aScannedHubIsBoundAndTheHomeReloaded() throws Exception {
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		host.launch(new Intent(host.app, com.brametra.mobile.ui.newmain.homepage.HubBindingActivity.class)
				.putExtra("chip_id", "0A0B0C0D0E0F01").putExtra("product_code", "514"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				TextView ret = (TextView) host.byId("tv_bind_ret");
				return ret != null && "主机添加成功！".equals(String.valueOf(ret.getText()));
			}
		}));
		assertEquals(cloud.state.accounts.get("13800000000").homeId,
				cloudstub.NewmainEndpoints.of(cloud).boundHubs.get("0A0B0C0D0E0F01"));
		host.tap(host.byId("btn_ok"));
		host.run(300);
		assertTrue(host.current() instanceof ReLoginActivity);
	}

	@Test
	public void homeWeatherShowsTheRoomsMeasurements() throws Exception {
		addWeatherScene();
		cloudstub.NewmainEndpoints.of(cloud).weather.put("501", new org.json.JSONObject().put("weather_state", 1).put("temp", "23").put("humi", "48"));
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		// The stand-in measures the living room as comfortable (weather_state 1).
		assertTrue(openTab("rl_tabItemEhome", "客厅", "舒适"));
	}

	@Test
	public void theMallLoadsTheAddressTheServerGives() throws Exception {
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		cloudstub.NewmainEndpoints.of(cloud).mallUrl = cloud.baseUrl() + "mall?shop=7";
		com.brametra.mobile.ui.more.MallActivity.start(host.current(), 1);
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				android.webkit.WebView web = (android.webkit.WebView) host.byId("webview");
				return web != null && (cloud.baseUrl() + "mall?shop=7").equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
			}
		}));
	}

	@Test
	public void aVideoPlayedOnTheTvShowsAsPlaying() throws Exception {
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		com.brametra.sdk.model.media.VideoInfo v = new com.brametra.sdk.model.media.VideoInfo();
		v.id = 3;
		v.zid = "1";
		TVMgr.playVideo(v, TVMgr.VideoType.PORTAL_VIDEO);
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return TVMgr.getPlayState() == TVMgr.VideoPlayState.STATE_PLAYING;
			}
		}));
		// The box's own report (qry video) names what it plays.
		TVMgr.startPlayingStatusQuery();
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return "电影3".equals(TVMgr.getPlayingStatus().title) && TVMgr.getVideoId() == 3;
			}
		}));
	}

	@Test
	public void anOptionalUpdateIsOfferedAndDownloadedByTheUpdateService() throws Exception {
		synchronized (cloud.state) {
			cloud.state.latestApp.put("app_ver", "9.9").put("ver_desc", "修复问题").put("upd_flag", "2").put("apk", "apk/app.apk");
		}
		cloud.putFile("apk/app.apk", new byte[] { 1, 2, 3 });
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return host.byText("立即下载") != null;
			}
		}));
		boolean described = false;
		for (String s : host.texts()) {
			described |= s.contains("更新内容:\n修复问题");
		}
		assertTrue(described);
		host.tap(host.byText("立即下载"));
		host.run(500);
		synchronized (cloud.state) {
			cloud.state.latestApp.put("upd_flag", "0");
		}
		assertTrue(host.service(com.brametra.mobile.service.UpdateService.class) != null);
	}

	@Test
	public void settingsSwitchesTheAccount() throws Exception {
		host.launch(new Intent(host.app, SettingsActivity.class));
		host.tap(host.byText("切换账号"));
		host.run(300);
		assertTrue(host.current() instanceof LoginActivity);
	}

	@Test
	public void theWeatherSceneEditorSavesTheComfortRange() throws Exception {
		addWeatherScene();
		login("13800000000", "123456");
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && ConnectionTask.isDataLoaded();
			}
		}));
		assertTrue(openTab("rl_tabItemEhome", "客厅", "舒适"));
		android.view.View gear = host.byId("iv_setting");
		final MainActivity main = (MainActivity) host.current();
		host.tap(gear);
		host.run(1500);
		final android.app.Activity editor = host.current();
		assertTrue(editor instanceof com.brametra.mobile.ui.homeweather.HomeWeatherSceneEditActivity);
		// Index 8 of 16..30 ℃: 24 ℃, kept within ±1.
		((com.brametra.mobile.ui.wheelview.WheelView) host.byId("best_temp")).setCurrentItem(8);
		android.view.View save = host.byId("main_title_bar_submit_btn");
		host.tap(save);
		host.run(300);
		// AppHost hands back no activity results: deliver the editor's to the main shell.
		org.robolectric.Shadows.shadowOf(main).receiveResult(new Intent(main, com.brametra.mobile.ui.homeweather.HomeWeatherSceneEditActivity.class),
				org.robolectric.Shadows.shadowOf(editor).getResultCode(), org.robolectric.Shadows.shadowOf(editor).getResultIntent());
		host.run(3000);
		String script;
		synchronized (cloud.state) {
			script = cloudstub.CloudState.find(cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId).scenes,
					"scene_id", "501").optString("scene_script");
		}
		String content = new String(java.util.Base64.getMimeDecoder().decode(script), "UTF-8");
		assertTrue(content, content.contains("\"temp_low\":23") && content.contains("\"temp_high\":25"));
	}

	@Test
	public void theSweepRobotAppIsDownloadedFromTheSetting() throws Exception {
		host.launch(new Intent(host.app, ModuleAddActivity.class));
		host.tap(host.byId("btn_add_sweep_robot"));
		host.tap(host.byText("确定"));
		// The finished download is handed to the system's installer.
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return !host.external.isEmpty();
			}
		}));
		java.io.File apk = new java.io.File(host.external.get(0).getData().getPath());
		assertEquals(cloud.file(cloudstub.NewmainEndpoints.ROBOT_APK).length, apk.length());
	}
}
