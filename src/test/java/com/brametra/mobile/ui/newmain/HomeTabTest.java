/*
 * Tests the main screen's home tab against one CloudStub shared by all tests. The stub is seeded
 * once and given a thermo-hygrometer and an air conditioner in the living room, plus a weather
 * scene 501 that depends on device 3. It also gets a second account in its own new home and
 * weather readings for scene 501. Each test gets a new AppHost pointed at that cloud, logs in
 * through the login screen with openHomeTab, and waits until data is loaded and the home tab
 * shows. State changed on the cloud by one test is still there for the next.
 */
package com.brametra.mobile.ui.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.AppEnv;
import com.cy_life.mobile.R;

import cloudstub.CloudState;
import cloudstub.CloudStub;
import cloudstub.NewmainEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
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
 * The home tab's "one-key optimise" opens and closes the room's weather scene through the
 * cloud, its module grid opens each module, and a new message lights the message tile's red dot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HomeTabTest {
	/**
	 * Shared by all tests; started once in startCloud and stopped in stopCloud.
	 */
	private static CloudStub cloud;
	private AppHost host;

	@BeforeClass
	public static void startCloud() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		// Holds the state's lock while editing, since the stub is already running.
		synchronized (cloud.state) {
			CloudState.Home h = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
			h.dumbDevs.put(CloudState.dumbDev(3, 13, "温湿度计", "客厅", "0003", "99"));
			h.dumbDevs.put(CloudState.dumbDev(4, 13, "空调", "客厅", "0003", "空调"));
			h.scenes.put(new JSONObject().put("scene_id", "501").put("scene_name", "恒温恒湿").put("scene_type", 3)
					.put("scene_logo", "").put("scene_status", 0).put("is_default", 0).put("exec_mode", "")
					.put("notify_url", "").put("scene_script", "").put("depend_dev_list",
							new JSONArray().put(new JSONObject().put("dev_id", "3").put("main_flag", "1"))));
			// An account in a newly added home with no devices, used to check the scene module
			// without a hub.
			cloud.state.addAccount("13900000000", "123456", "新人", cloud.state.addHome("新家"));
		}
		// Weather readings for scene 501, keyed by the scene id.
		NewmainEndpoints.of(cloud).weather.put("501", new JSONObject().put("weather_state", 1).put("temp", "23").put("humi", "48"));
	}

	@AfterClass
	public static void stopCloud() {
		cloud.stop();
	}

	@Before
	public void start() {
		// Points the app at the shared stub before each new host starts.
		cloud.pointAppHere();
		AppEnv.USER_REG_URL = "";
		host = new AppHost();
		// Starts the app's connection work on the new host, as a fresh process would.
		com.brametra.mobile.FreshProcess.startConnection(host);
	}

	@After
	public void stop() {
		host.shutdown();
	}

	private boolean until(Callable<Boolean> check) throws Exception {
		// Runs the host for up to 15000 until the check holds.
		return host.runUntil(15000, check);
	}

	private void openHomeTab(String mobile) throws Exception {
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText(mobile);
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
		// The home's load picks the start tab when it ends: the tab is tapped after it.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && com.brametra.mobile.service.ConnectionTask.isDataLoaded();
			}
		}));
		host.tap(host.byId("rl_tabItemEhome"));
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				// A guide or notice dialog may come over the screen after the login.
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				// Dismisses any showing dialog on every poll so it cannot cover the tab; "逛商场"
				// (the mall tile) shows once the tab is up.
				if (d != null && d.isShowing()) {
					d.dismiss();
				}
				return host.texts().contains("逛商场");
			}
		}));
	}

	/** Taps the grid's tile named name; returns the tile. */
	private View tapModule(String name) {
		GridView grid = (GridView) host.byId("gv_modules");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (name.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
				// The position passed is the adapter position, first visible plus child index,
				// since the children are only the visible tiles.
				grid.performItemClick(tile, grid.getFirstVisiblePosition() + i, i);
				// Lets the click's work run before the caller checks the screen.
				host.run(300);
				return tile;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	private void opens(String tile, Class<? extends Activity> screen) throws Exception {
		tapModule(tile);
		// The tile name is the failure message.
		assertTrue(tile, screen.isInstance(host.current()));
		// Finishing the opened screen returns to the main screen for the next tile.
		host.current().finish();
		host.run(300);
		assertTrue(host.current() instanceof MainActivity);
	}

	@Test
	public void oneKeyOptimiseOpensAndClosesTheRoomsWeatherScene() throws Exception {
		openHomeTab("13800000000");
		final TextView button = (TextView) host.byId("tv_auto_optimize");
		// The button starts idle, labelled "一键优化" (one-key optimise).
		assertEquals("一键优化", button.getText().toString());
		host.tap(button);
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				// The label turns to "停止优化" (stop optimising) once the cloud has opened the scene.
				return "停止优化".equals(button.getText().toString());
			}
		}));
		assertEquals("打开家庭天气成功", ShadowToast.getTextOfLatestToast());
		// The last command the stub received must be the one opening weather scene 501.
		JSONObject cmd = NewmainEndpoints.of(cloud).commands.get(NewmainEndpoints.of(cloud).commands.size() - 1);
		assertEquals("scene_weather open 501", cmd.optString("cmd_type") + " " + cmd.optString("cmd") + " "
				+ cmd.optString("cmd_content"));
		host.tap(button);
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return "一键优化".equals(button.getText().toString());
			}
		}));
		synchronized (cloud.state) {
			// After the second tap, the stub's scene 501 has scene_status 0 again, as it was
			// seeded.
			assertEquals(0, CloudState.find(cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId).scenes,
					"scene_id", "501").optInt("scene_status"));
		}
	}

	@Test
	public void theModuleGridOpensEachModuleAndShowsTheMessageTip() throws Exception {
		openHomeTab("13800000000");
		// A new message (as the message handler reports it) lights the message tile's dot until the list is seen.
		TipManager.getInstance().showTip(2);
		host.run(200);
		// tapModuleDot only reads the dot's visibility and never taps.
		assertEquals(View.VISIBLE, tapModuleDot("消息"));
		opens("消息", com.brametra.mobile.ui.msg.MsgListActivity.class);
		// Opening the message list cleared the dot.
		assertEquals(View.GONE, tapModuleDot("消息"));
		// Each module opens in turn, and opens() returns to the main screen between them.
		opens("家庭安全", com.brametra.mobile.ui.security.SecurityListActivity.class);
		opens("场景", com.brametra.mobile.ui.newscene.SceneMainActivity.class);
		opens("健康", com.brametra.mobile.ui.health.HealthRecordActivity.class);
		opens("喜马拉雅", com.brametra.mobile.xmly.XmlyFMMainActivity.class);
		opens("逛商场", com.brametra.mobile.ui.more.MallActivity.class);
		opens("添加", ModuleAddActivity.class);
	}

	/** The red dot's visibility on the tile named name. */
	private int tapModuleDot(String name) {
		GridView grid = (GridView) host.byId("gv_modules");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (name.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
				// Gives the dot's visibility on the first laid-out tile whose name matches.
				return tile.findViewById(R.id.view_new_msg_point).getVisibility();
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** A finger drags the weather down past the header and lets go: the header closes again. */
	@Test
	public void pullingTheHomeTabDownRefreshesAndCloses() throws Exception {
		openHomeTab("13800000000");
		final android.view.ViewGroup pull = (android.view.ViewGroup) host.byId("data_refresh_root");
		long t = android.os.SystemClock.uptimeMillis();
		// Down at y=50, then a move every 20 px down to y=900, all with the same event time.
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 900; y += 20) {
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The content (child 1) has moved down by at least the header's (child 0) height.
		assertTrue(pull.getChildAt(1).getTop() >= pull.getChildAt(0).getHeight()); // pulled past the header
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				// After release, the content is back at the top and the header is hidden above it.
				return pull.getChildAt(1).getTop() == 0 && pull.getChildAt(0).getBottom() <= 0;
			}
		}));
		// Reads the layout's private field state by reflection; after closing it must be back at
		// INIT.
		assertEquals("INIT", org.robolectric.util.ReflectionHelpers.getField(pull, "state").toString());
	}

	@Test
	public void withoutAHubTheSceneModuleStaysShut() throws Exception {
		// This account's home has no hub.
		openHomeTab("13900000000");
		tapModule("场景");
		// The "未绑定主机" (no hub bound) toast shows, and the main screen stays current.
		assertEquals("未绑定主机", ShadowToast.getTextOfLatestToast());
		assertTrue(host.current() instanceof MainActivity);
	}
}
