/*
 * Drives the app's device tab and device screens end to end against a CloudStub seeded in start,
 * then shut down, with the app host, in stop. Most tests log in as the manager account, reach a
 * screen through open, which taps the device tab and then a row and waits for a new activity, and
 * act on it. They then check either the command log kept by DeviceEndpoints, through lastCommand
 * and received, or the stub's JSON for a device, through device or CloudState.find. Helpers shows,
 * received and toasts poll the host with timeouts instead of sleeping for a fixed time. device and
 * the state checks in several tests lock cloud.state, and lastCommand locks the command list.
 */
package com.brametra.mobile.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.UltraDevLastInfo;
import com.brametra.mobile.device.UltraDevLastInfoDao;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.model.common.AppEnv;

import cloudstub.CloudStub;
import cloudstub.CloudState;
import cloudstub.DeviceEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The device tab and the device screens, each opened the way the device list opens it, against
 * the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class, qualifiers = "w360dp-h3000dp")
public class DeviceScreensTest {
	private CloudStub cloud;
	private AppHost host;
	private CloudState.Home home;

	@Before
	public void start() throws Exception {
		cloud = new CloudStub();
		// The seed holds the login account and the devices the tests find without adding them
		// here.
		cloud.state.seed();
		// home is the home of the account that login uses, so every device added below is visible
		// once logged in.
		home = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
		// The fifth argument is the device address, as the door-lock test expects address "0013"
		// on device 13; the sixth is the ctl_type that tvsDeletedElsewhereLeaveNoTvControlled
		// matches to find TVs.
		home.dumbDevs.put(CloudState.dumbDev(3, 24, "白光灯", "卧室", "0003", ""));
		home.dumbDevs.put(CloudState.dumbDev(4, 23, "书房插座", "客厅", "0004", ""));
		home.dumbDevs.put(CloudState.dumbDev(5, 9, "窗帘", "客厅", "0005", ""));
		home.dumbDevs.put(CloudState.dumbDev(6, 11, "客厅电视", "客厅", "0006", "电视"));
		home.dumbDevs.put(CloudState.dumbDev(7, 43, "三路开关", "卧室", "0007", ""));
		// Smart devices are keyed by string ids such as "9001", unlike the numeric ids of the
		// devices above, and the detail screens are launched with the matching extra type.
		home.wiseDevs.put(CloudState.wiseDev("9001", 100, "智能电视", "客厅", false, 514));
		home.wiseDevs.put(CloudState.wiseDev("9002", 104, "路由器", "书房", false, 514));
		// Device 8 has address "0006", the same as the TV added as device 6; the hub tests expect
		// that TV listed on device 8's page.
		home.dumbDevs.put(CloudState.dumbDev(8, 11, "温湿度主机", "客厅", "0006", ""));
		home.dumbDevs.put(CloudState.dumbDev(10, 51, "净化器", "卧室", "0010", ""));
		home.dumbDevs.put(CloudState.dumbDev(11, 11, "卧室空调", "卧室", "0011", "空调"));
		home.dumbDevs.put(CloudState.dumbDev(12, 41, "智能遥控器", "书房", "0012", ""));
		home.dumbDevs.put(CloudState.dumbDev(13, 46, "大门锁", "客厅", "0013", ""));
		// The stub must be started before pointAppHere, so the app is given an address that is
		// already serving.
		cloud.start();
		cloud.pointAppHere();
		AppEnv.USER_REG_URL = "";
		// The command log is reached through the class, not through this test's stub, so it is
		// cleared here; otherwise lastCommand could return a command from an earlier test.
		DeviceEndpoints.commands.clear();
		host = new AppHost();
	}

	/** Logs in as the home's manager and waits for the main screen with the home's devices. */
	private void login() throws Exception {
		com.brametra.mobile.FreshProcess.startConnection(host);
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText("13800000000");
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
		// Waiting for device key "3" as well as MainActivity means the home's device list has been
		// loaded into DeviceManager, not just the main screen shown.
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity && DeviceManager.getDeviceByKey("3") != null;
			}
		}));
	}

	@After
	public void stop() {
		host.shutdown();
		cloud.stop();
	}

	private boolean shows(long ms, final String... texts) throws Exception {
		// All texts must be on screen at the same time; the result is false if that never happens
		// within ms, so callers assert on it.
		return host.runUntil(ms, new Callable<Boolean>() {
			public Boolean call() {
				return host.texts().containsAll(Arrays.asList(texts));
			}
		});
	}

	/** The last command the stand-in received, or null. */
	private JSONObject lastCommand() {
		synchronized (DeviceEndpoints.commands) {
			// Only the newest command counts, and null means nothing has been sent since start
			// cleared the log.
			return DeviceEndpoints.commands.isEmpty() ? null : DeviceEndpoints.commands.get(DeviceEndpoints.commands.size() - 1);
		}
	}

	/** Opens the device tab and taps the row showing name; returns the screen it opened. */
	private android.app.Activity open(final String name) throws Exception {
		// The tab is tapped first on every call, so open works from the main screen whichever tab
		// is showing.
		host.tap(host.byId("rl_tabItemDevCenter"));
		assertTrue(shows(10000, name));
		// The current screen is saved so that the wait below ends only when a different activity
		// has come to the front.
		final android.app.Activity main = host.current();
		host.tap(host.byText(name));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() != main;
			}
		}));
		// The new screen gets 500 ms to load its data before it is returned.
		host.run(500);
		return host.current();
	}

	/** Taps the item showing text in the open action sheet (a popup window). */
	private void tapInMenu(String text) {
		// Only the most recently shown popup window is searched, so the sheet must be opened just
		// before this call.
		android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(host.app).getLatestPopupWindow();
		java.util.List<android.view.View> all = new java.util.ArrayList<android.view.View>();
		all.add(w.getContentView());
		// A breadth-first walk: children are appended to the list while it is being read, so an
		// index loop is used and views are checked level by level.
		for (int i = 0; i < all.size(); i++) {
			android.view.View v = all.get(i);
			// The text must match exactly; the first matching TextView is clicked and given 300 ms
			// to act.
			if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
				v.performClick();
				host.run(300);
				return;
			}
			if (v instanceof android.view.ViewGroup) {
				for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++) {
					all.add(((android.view.ViewGroup) v).getChildAt(j));
				}
			}
		}
		// Reached when the whole tree holds no such text, for example when the menu did not open.
		throw new AssertionError("no menu item " + text);
	}

	private boolean received(final String type, final String cmd, final String devId) throws Exception {
		return host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				JSONObject c = lastCommand();
				// A field missing from the command reads as "", so passing "" as devId matches a
				// command that carries no dev_id, as the door-lock test does.
				return c != null && type.equals(c.optString("cmd_type")) && cmd.equals(c.optString("cmd"))
						&& devId.equals(c.optString("dev_id"));
			}
		});
	}

	/** Picks ssid from the list of the phone's scanned Wi-Fi networks. */
	private JSONObject device(String id) {
		// The stub's device is found by its "id" field under the state lock; the result is null
		// once the device is removed, which the deletion test polls for.
		synchronized (cloud.state) {
			return CloudState.find(home.dumbDevs, "id", id);
		}
	}

	@Test
	public void theDeviceTabListsTheHomesDevices() throws Exception {
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		// Several of these names come from the seed, not from start, so the seed and this list
		// must agree.
		assertTrue(shows(10000, "智能设备", "音箱", "智能电视", "客厅灯", "白光灯", "书房插座", "窗帘"));
		// A row shows its type icon; the tab bar's items stand clear of the bar's top edge.
		final android.widget.ImageView icon = (android.widget.ImageView) host.byId("iv_dev_type");
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return icon.getDrawable() != null;
			}
		}));
		// A top above 0 means the tab item is laid out below the bar's top edge rather than drawn
		// over it.
		assertTrue(host.byId("tabItemDevCenter").getTop() > 0);
	}

	@Test
	public void aWhiteLightIsSwitchedOn() throws Exception {
		login();
		assertTrue(open("白光灯") instanceof WhiteLEDControlActivity);
		host.tap(host.byId("btn_switch"));
		assertTrue(received(lastCommand().optString("cmd_type"), "open", "3"));
		assertTrue(shows(5000, "已打开"));
		// The stub applies the command to its own copy, so status 1 shows that the command reached
		// it and was understood.
		assertEquals(1, device("3").getJSONObject("state").getInt("status"));
	}

	@Test
	public void aCurtainIsOpened() throws Exception {
		login();
		assertTrue(open("窗帘") instanceof WiseCurtainControlActivity);
		host.tap(host.byId("btn_open_curtain"));
		assertTrue(received("general", "open", "5"));
	}

	@Test
	public void aSocketShowsItsPowerReadings() throws Exception {
		login();
		synchronized (cloud.state) {
			// The readings are set before the screen opens, so the first fetch shows them with
			// their units.
			device("4").put("state", new JSONObject().put("status", 1).put("power", "12.5").put("current", "0.05")
					.put("vol", "220").put("quantity", "3.2"));
		}
		assertTrue(open("书房插座") instanceof ElectricitySocketControlActivity);
		assertTrue(shows(10000, "12.5 W", "220 V", "3.2 kw/h"));
	}

	@Test
	public void anInfraredTvIsPoweredOn() throws Exception {
		login();
		assertTrue(open("客厅电视") instanceof InfraredTVControlActivity);
		// The screen draws its own title bar, without the system's above it.
		assertEquals(null, host.current().getActionBar());
		host.tap(host.byId("btn_tv_open"));
		assertTrue(received("tv", "open", "6"));
	}

	@Test
	public void allChannelsOfATouchSwitchAreSwitchedOn() throws Exception {
		login();
		assertTrue(open("三路开关") instanceof TouchSwitchControlActivity);
		host.tap(host.byId("btn_open_all_switch"));
		assertTrue(received("general", "control", "7"));
		// The all-on button sends a single control command; status_3, the third channel's status,
		// being 1 shows that all channels were set.
		assertEquals(1, device("7").getJSONObject("state").getInt("status_3"));
	}

	@Test
	public void aTouchSwitchDeletedWhileItsDetailsShowKeepsItsScreen() throws Exception {
		login();
		assertTrue(open("三路开关") instanceof TouchSwitchControlActivity);
		host.tap(host.byId("rl_menu"));
		tapInMenu("详细信息");
		assertTrue(host.runUntil(5000, () -> host.current() instanceof DumbDevDetailActivity));
		// The device is removed from the local list while the detail page is on top, so the switch
		// screen underneath must still keep its title when it comes back.
		DeviceManager.removeDevice(7);
		host.current().finish();
		assertTrue(host.runUntil(5000, () -> host.current() instanceof TouchSwitchControlActivity));
		assertEquals("三路开关", ((TextView) host.byId("tv_title")).getText().toString());
	}

	@Test
	public void aSmartTvIsMuted() throws Exception {
		login();
		assertTrue(open("智能电视") instanceof WiseTVControlActivity);
		host.tap(host.byId("btn_tv_mute"));
		assertTrue(received("wise_tv", "mute", "9001"));
	}

	@Test
	public void aDeviceIsRenamedOnItsDetailPageAndAnEmptyNameIsRefused() throws Exception {
		login();
		// Dumb-device detail pages take an int dev_id, while the smart-device page below takes a
		// string.
		host.launch(new Intent(host.app, DumbDevDetailActivity.class).putExtra("dev_id", 3));
		host.tap(host.byId("rl_dev_name"));
		host.run(200);
		((EditText) host.byId("et_content")).setText("  ");
		host.tap(host.byId("btn_ok"));
		host.run(200);
		assertEquals("设备名不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) host.byId("et_content")).setText("床头灯");
		host.tap(host.byId("btn_ok"));
		assertTrue(shows(10000, "床头灯"));
		// Checks the stub's copy, so the rename must have been sent, not only shown.
		assertEquals("床头灯", device("3").getString("dev_name"));
	}

	@Test
	public void aHubsInfraredTvIsListedBeepedAndDeleted() throws Exception {
		login();
		assertTrue(open("温湿度主机") instanceof ConstantTempHumiControlActivity);
		// The hub's page lists the TV added as device 6 together with the add entry.
		assertTrue(shows(5000, "客厅电视", "添加"));
		host.tap(host.byId("btn_device_beep"));
		assertTrue(received("conf", "beep", "8"));
		host.tap(host.byText("客厅电视"));
		host.run(200);
		host.tap(host.byText("删除"));
		// Both the stub and the screen must drop the TV, so a delete that only changed one side
		// fails.
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return device("6") == null && !host.texts().contains("客厅电视");
			}
		}));
	}

	/** The add screen blanks the name of the device it is handed (a copy, as a phone hands it): the hub keeps its own. */
	@Test
	public void anAirConditionerAddedFromAHubsPageLeavesTheHubsName() throws Exception {
		login();
		final android.app.Activity page = open("温湿度主机");
		// Opens the add flow from the hub; tapping the back button on the add screen must leave
		// the hub's name alone both in the title and in DeviceManager.
		host.tap(host.byText("添加"));
		host.run(200);
		host.tap(host.byId("rl_infrared_ac"));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof HomeDumpDeviceInfraredAddActivity;
			}
		}));
		host.tap(host.byId("rl_back"));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() == page;
			}
		}));
		assertEquals("温湿度主机", ((TextView) host.byId("tv_title")).getText().toString());
		assertEquals("温湿度主机", DeviceManager.getDeviceByKey("8").dev_name);
	}

	@Test
	public void anAirCleanerShowsItsStatusAndIsSwitchedOn() throws Exception {
		login();
		synchronized (cloud.state) {
			// The state is written before the screen opens, so the query sent on opening returns
			// this off state.
			device("10").put("state", new JSONObject().put("status", 0).put("air_quality", 35).put("mode", 1).put("speed", 1)
					.put("lock", 0).put("uv", 0).put("anion", 0).put("ozone", 0).put("shut_time", 1).put("filter_life", 90));
		}
		assertTrue(open("净化器") instanceof AirCleanerActivity);
		// Opening the screen sends a query before any control, and the power tap is expected only
		// after it.
		assertTrue(received("general", "query", "10"));
		host.run(500);
		host.tap(host.byId("ll_click_power"));
		assertTrue(received("general", "open", "10"));
		assertEquals(1, device("10").getJSONObject("state").getInt("status"));
		// The screen must show the new state coming back from the stub, not only send the command.
		assertTrue(shows(5000, "开", "低风速"));
	}

	@Test
	public void anInfraredAirConditionerIsOpened() throws Exception {
		login();
		assertTrue(open("卧室空调") instanceof AirConditionerControlActivity);
		host.tap(host.byId("btn_air_open"));
		assertTrue(received("air_c", "open", "11"));
	}

	@Test
	public void screensOpenedForADeviceNoLongerListedKeepItsName() throws Exception {
		login();
		// Device 99 is not in the home, so the screens must take the name from the device handed
		// in the intent and not from DeviceManager.
		com.brametra.sdk.model.user.DumbDev gone = new com.brametra.sdk.model.user.DumbDev();
		gone.dev_id = 99;
		gone.dev_name = "旧空调";
		gone.ctl_type = "空调";
		host.launch(new Intent(host.app, AirConditionerControlActivity.class).putExtra("dev", gone));
		assertTrue(shows(5000, "旧空调"));
		host.launch(new Intent(host.app, ConstantTempHumiControlActivity.class).putExtra("dev", gone));
		assertTrue(shows(5000, "旧空调"));
	}

	@Test
	public void aDeviceIsMovedToAnotherRoomFromItsInfoPage() throws Exception {
		login();
		// 客厅灯 is expected from the seed with id "1", the id polled below.
		assertTrue(open("客厅灯") instanceof DumbDevInfoActivity);
		host.tap(host.byId("rl_menu"));
		host.run(200);
		tapInMenu("修改位置");
		host.run(200);
		host.tap(host.byText("书房"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The stub changes first; the screen's location text is checked only after that,
				// with its own wait.
				return "书房".equals(device("1").getString("dev_locate"));
			}
		}));
		final TextView room = (TextView) host.current().findViewById(com.cy_life.mobile.R.id.tv_location);
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return "书房".equals(room.getText().toString());
			}
		}));
	}

	@Test
	public void theRoutersMenuOpensItsDetailPage() throws Exception {
		login();
		// The page must show both the router's name and its room.
		assertTrue(open("路由器") instanceof RouterActivity);
		assertTrue(shows(5000, "路由器", "书房"));
		host.tap(host.byId("rl_menu"));
		host.run(200);
		tapInMenu("详细信息");
		host.run(500);
		assertTrue(host.current() instanceof WiseDevDetailActivity);
	}

	@Test
	public void aNewDeviceIsConfirmedWithItsRoom() throws Exception {
		// The discovery is queued before login, so the prompt is already pending when the device
		// tab first opens.
		DeviceEndpoints.discover(cloud, home.id, "10", 1, "新灯", "0020", 0);
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		assertTrue(shows(10000, "发现 “新灯” 设备"));
		// Joining opens the room choice, and tapping a room confirms the device with that
		// location.
		host.tap(host.byText("加入"));
		host.run(200);
		host.tap(host.byText("书房"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				synchronized (cloud.state) {
					JSONObject d = CloudState.find(home.dumbDevs, "dev_name", "新灯");
					return d != null && "书房".equals(d.optString("dev_locate"));
				}
			}
		}));
		// The prompt must disappear once the device is confirmed, not only be saved in the stub.
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return !host.texts().contains("发现 “新灯” 设备");
			}
		}));
	}

	@Test
	public void aNewDeviceConfirmedWithTheCloudDownShowsTheFailure() throws Exception {
		DeviceEndpoints.discover(cloud, home.id, "10", 1, "新灯", "0020", 0);
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		assertTrue(shows(10000, "发现 “新灯” 设备"));
		host.tap(host.byText("加入"));
		host.run(200);
		// The stub is stopped after the room dialog opens but before a room is picked, so only the
		// add request fails.
		cloud.stop();
		host.tap(host.byText("书房"));
		assertTrue(toasts(10000, "添加新设备失败"));
	}

	@Test
	public void aLightModeIsAddedWithItsName() throws Exception {
		login();
		assertTrue(open("白光灯") instanceof WhiteLEDControlActivity);
		assertTrue(shows(5000, "添加"));
		host.tap(host.byText("添加"));
		host.run(200);
		((EditText) host.byId("et_content")).setText("夜读");
		host.tap(host.byId("btn_ok"));
		assertTrue(shows(10000, "夜读"));
		synchronized (cloud.state) {
			// The mode is stored on the stub under the light's int dev_id 3, and the new mode must
			// be the first entry of its list.
			assertEquals("夜读", CloudState.find(home.list("led_patterns"), "dev_id", 3).getJSONArray("led_list")
					.getJSONObject(0).getString("name"));
		}
	}

	@Test
	public void aCurtainsTravelIsInitialisedFromItsSettings() throws Exception {
		login();
		assertTrue(open("窗帘") instanceof WiseCurtainControlActivity);
		host.tap(host.byId("rl_menu"));
		host.run(200);
		tapInMenu("窗帘设置");
		host.run(300);
		assertTrue(host.current() instanceof WiseCurtainSettingsActivity);
		host.tap(host.byId("btn_init_curtain"));
		// The init command goes out from the settings screen, not from the curtain's control
		// screen.
		assertTrue(received("general", "init", "5"));
	}

	@Test
	public void aSmartDeviceIsRenamedOnItsDetailPage() throws Exception {
		login();
		host.launch(new Intent(host.app, WiseDevDetailActivity.class).putExtra("dev_id", "9001"));
		host.tap(host.byId("rl_dev_name"));
		host.run(200);
		((EditText) host.byId("et_content")).setText("大电视");
		host.tap(host.byId("btn_ok"));
		assertTrue(shows(10000, "大电视"));
		synchronized (cloud.state) {
			// The stub's smart-device entry, found by its string dev_id, must carry the new name.
			assertEquals("大电视", CloudState.find(home.wiseDevs, "dev_id", "9001").getString("dev_name"));
		}
	}

	@Test
	public void aSmartRemoteIsBoundToAFamilyMember() throws Exception {
		login();
		assertTrue(open("智能遥控器") instanceof DumbDevInfoActivity);
		host.tap(host.byId("rl_rc_bind_user"));
		host.run(200);
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		android.widget.ListAdapter items = d.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// The dialog's items are matched by their string form; the matching item is clicked
			// through the dialog's shadow, as a tap on the list would.
			if ("家人".equals(String.valueOf(items.getItem(i)))) {
				org.robolectric.Shadows.shadowOf(d).clickOnItem(i);
			}
		}
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				synchronized (cloud.state) {
					JSONObject b = CloudState.find(home.list("rc_bind"), "dev_id", "12");
					// Binding is stored on the stub as an rc_bind entry for device "12", holding
					// the chosen member's mobile number.
					return b != null && "13800000001".equals(b.optString("mobile"));
				}
			}
		}));
	}

	/** The latest toast is text, within ms. */
	private boolean toasts(long ms, final String text) throws Exception {
		// Only the latest toast is compared, and it must equal text exactly; earlier toasts are
		// ignored.
		return host.runUntil(ms, () -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** Picks the brand picker's first brand and waits for its models' test keys. */
	private void pickFirstBrand() throws Exception {
		android.widget.ListView brands = (android.widget.ListView) host.byId("lv_brand");
		// The row view at position 0 is passed so the click behaves like a tap on the first row.
		brands.performItemClick(brands.getChildAt(0), 0, 0);
		// The model counter shows that the chosen brand's models, and so their test keys, have
		// loaded.
		assertTrue(shows(10000, "型号 1 / 1"));
	}

	@Test
	public void anAirConditionerAddedFromTheThermometerIsTestedAndListed() throws Exception {
		login();
		assertTrue(open("温湿度计") instanceof ConstantTempHumiControlActivity);
		host.tap(host.byText("添加"));
		host.tap(host.byText("空调")); // the type dialog's
		assertTrue(shows(5000, "添加红外设备"));
		host.tap(host.byId("rl_dev_name"));
		((EditText) host.byId("et_content")).setText("书房空调");
		host.tap(host.byId("btn_ok"));
		host.tap(host.byId("layout_ctl_factory_model"));
		pickFirstBrand(); // 格力
		// The test key must send a command for the model on screen before the model is saved.
		host.tap(host.byId("iv_test_action1")); // its model's test key, before the model is saved
		assertTrue(toasts(10000, "成功发送测试空调指令"));
		assertEquals("air_c", lastCommand().getString("cmd_type"));
		// The model of the first brand is expected to be KFR-35; the TV brand picker below expects
		// KDL-40.
		assertEquals("KFR-35", lastCommand().getString("ctl_model"));
		host.tap(host.byId("SelectRemoteOk"));
		// The id is looked up by name at run time, so it does not depend on a generated R field.
		final int model = host.app.getResources().getIdentifier("txt_ctl_model", "id", host.app.getPackageName());
		assertTrue(host.runUntil(5000, () -> "KFR-35".equals(((TextView) host.current().findViewById(model)).getText().toString())));
		host.tap(host.byId("tv_ok"));
		// back on the thermometer's page, which lists it, as the device tab does
		assertTrue(host.runUntil(10000, () -> host.current() instanceof ConstantTempHumiControlActivity && host.texts().contains("书房空调")));
		// Closing the thermometer page must lead to the device tab, which also lists the new air
		// conditioner.
		host.current().finish();
		assertTrue(shows(10000, "设备", "书房空调"));
	}

	@Test
	public void anInfraredTvsModelIsTestedInTheBrandPicker() throws Exception {
		login();
		assertTrue(open("客厅电视") instanceof InfraredTVControlActivity);
		synchronized (cloud.state) {
			// The TV has no state on the stub, so the test command must not depend on one.
			assertEquals(null, device("6").optJSONObject("state"));
		}
		host.tap(host.byId("rl_menu"));
		tapInMenu("修改型号");
		pickFirstBrand(); // 索尼
		host.tap(host.byId("iv_test_action1")); // 电源键
		assertTrue(toasts(10000, "成功发送测试电视指令"));
		assertTrue(received("tv", "power", "6"));
		assertEquals("KDL-40", lastCommand().getString("ctl_model"));
	}

	@Test
	public void anAlbumTrackShowsItsLengthAndNextPlaysTheNextTrack() throws Exception {
		login();
		// The stub's first album drives the titles expected below.
		final JSONObject album = cloudstub.SharedEndpoints.of(cloud).albums.getJSONObject(0);
		final String speakerId = CloudState.find(home.wiseDevs, "dev_type", "27").getString("dev_id");
		// the album's first track plays on the speaker, as the music tab's album list has it play
		com.brametra.mobile.ui.newmain.music.XmlyMusicManager.playAlbumAsync(album.getLong("id"), 0, null);
		// Playback on the speaker is shown by its entry appearing in the stub's speaker map.
		assertTrue(host.runUntil(10000, () -> cloudstub.MediaEndpoints.of(cloud).speakers.containsKey(speakerId)));
		assertTrue(open("音箱") instanceof SpeakerControlActivity);
		String title = album.getString("album_title");
		// Each stub track lasts 600 s, shown as 10:00.
		assertTrue(shows(10000, title + " 第1集", "10:00")); // a track of 600 s
		host.tap(host.byId("btn_next_song"));
		assertTrue(shows(10000, title + " 第2集", "10:00"));
		assertEquals("播放下一首", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		synchronized (cloud.state) {
			// album_pos counts from 0, so 1 is the second track and shows that next played on the
			// stub as well as on screen.
			assertEquals(1, cloudstub.MediaEndpoints.of(cloud).speakers.get(speakerId).getJSONObject("song").getInt("album_pos"));
		}
	}

	@Test
	public void aPausedSpeakerShowsItsSongPlaysOnAndRefusesANextSong() throws Exception {
		// play_status 2 is the speaker's starting value here; the play-pause tap must turn it to
		// 1.
		final JSONObject speaker = new JSONObject().put("volumn", 8).put("max_volumn", 15).put("audio_type", "xiami")
				.put("play_status", 2).put("song", new JSONObject().put("song_id", 7).put("song_name", "晚风")
						.put("singer", "某歌手").put("album_id", 1).put("album_name", "专辑").put("listen_url", "")
						.put("play_seconds", 10).put("radio_id", ""));
		synchronized (cloud.state) {
			// The speaker's entry is stored before login, so the first status fetch of the screen
			// shows this song.
			cloudstub.MediaEndpoints.of(cloud).speakers.put(CloudState.find(home.wiseDevs, "dev_type", "27").getString("dev_id"), speaker);
		}
		login();
		assertTrue(open("音箱") instanceof SpeakerControlActivity);
		assertTrue(shows(10000, "晚风", "某歌手"));
		host.tap(host.byId("btn_play_pause"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				synchronized (cloud.state) {
					// speaker is the same object held in the stub's map, so polling it sees the
					// stub's updates.
					return speaker.optInt("play_status") == 1;
				}
			}
		}));
		// a song played on its own has no next one: the speaker refuses, and the screen says so
		host.tap(host.byId("btn_next_song"));
		// The stub refuses next for a song played on its own, and the screen must show the refusal
		// with its code 5712.
		assertTrue(toasts(10000, "操作失败,点播歌曲没有上一首或下一首(5712)"));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // measures text as a phone does
	public void anOnlineSpeakersRowShowsItsSong() throws Exception {
		final String speakerId = CloudState.find(home.wiseDevs, "dev_type", "27").getString("dev_id");
		synchronized (cloud.state) {
			cloudstub.MediaEndpoints.of(cloud).speakers.put(speakerId, new JSONObject().put("audio_type", "xiami")
					.put("play_status", 2).put("song", new JSONObject().put("song_id", 7).put("song_name", "晚风")));
		}
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		assertTrue(shows(10000, "音箱"));
		// The online push makes the speaker row show its song view.
		cloud.push(home.id, "dev.msg", "devonline", new JSONObject().put("dev_id", speakerId).put("cmd", "devonline"));
		// the row's song view sets neither a maximum width nor a text size: the song's name still shows
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				// A visible ScrollingTextView with non-zero width and height means the song name
				// takes space on the row.
				android.view.View song = AppHost.find(host.screen(), v -> v instanceof com.brametra.mobile.ui.ScrollingTextView && v.isShown());
				return song != null && song.getWidth() > 0 && song.getHeight() > 0;
			}
		}));
	}

	@Test
	public void theDoorLockOpensOnlyWithTheAccountsPassword() throws Exception {
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		assertTrue(shows(10000, "大门锁"));
		android.view.View row = host.byText("大门锁");
		// Climbs from the name text to its row; the name must sit inside an rl_device view, or the
		// climb reaches a non-View parent.
		while (row.getId() != host.app.getResources().getIdentifier("rl_device", "id", host.app.getPackageName())) {
			row = (android.view.View) row.getParent();
		}
		android.view.View lock = row.findViewById(host.app.getResources().getIdentifier("iv_door_lock_action", "id",
				host.app.getPackageName()));
		host.tap(lock);
		host.run(200);
		((EditText) host.byId("et_content")).setText("000000");
		host.tap(host.byId("btn_ok"));
		host.run(500);
		assertEquals("密码不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// A wrong password sends nothing, so the log that start cleared is still empty.
		assertEquals(null, lastCommand());
		((EditText) host.byId("et_content")).setText("123456");
		host.tap(host.byId("btn_ok"));
		// The lock command carries no dev_id, so "" matches, and the lock is identified by its
		// address, checked next.
		assertTrue(received("general", "open", ""));
		assertEquals("0013", lastCommand().getString("addr"));
		assertEquals(1, device("13").getJSONObject("state").getInt("status"));
	}

	@Test
	public void aNewSpeakerIsConfirmedAndGetsTheHomesWifi() throws Exception {
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		// Unlike the dumb-device case, the discovery arrives after the tab is already open.
		DeviceEndpoints.discover(cloud, home.id, "wise.req", 27, "新音箱", "0030", 0);
		assertTrue(shows(10000, "发现 “新音箱” 设备"));
		host.tap(host.byText("加入"));
		host.run(200);
		host.tap(host.byText("书房"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return host.byId("lv_wifi_list") != null;
			}
		}));
		synchronized (cloud.state) {
			// The room is saved on the stub before the Wi-Fi step begins.
			assertEquals("书房", CloudState.find(home.wiseDevs, "dev_name", "新音箱").getString("dev_locate"));
		}
		host.tap(host.byText("home-5G")); // a scanned network of the Wi-Fi list
		host.run(200);
		((EditText) host.byId("edt_wifi_pswd")).setText("12345678");
		host.tap(host.byId("btn_ok"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				synchronized (cloud.state) {
					JSONObject w = CloudState.find(home.wiseDevs, "dev_name", "新音箱").optJSONObject("wifi");
					// The network's ssid must be stored on the new speaker's stub entry under
					// wifi.
					return w != null && "home-5G".equals(w.optString("ssid"));
				}
			}
		}));
	}

	@Test
	public void aNewSpeakerConfirmedWithTheCloudDownShowsTheFailure() throws Exception {
		login();
		host.tap(host.byId("rl_tabItemDevCenter"));
		DeviceEndpoints.discover(cloud, home.id, "wise.req", 27, "新音箱", "0030", 0);
		assertTrue(shows(10000, "发现 “新音箱” 设备"));
		host.tap(host.byText("加入"));
		host.run(200);
		cloud.stop();
		host.tap(host.byText("书房"));
		// The smart-device confirm shows a network error, unlike the dumb-device add failure
		// above.
		assertTrue(toasts(10000, "网络异常，请检查网络"));
	}

	@Test
	public void theSpeakersWifiIsSetFromItsDetailPageAndShown() throws Exception {
		login();
		final JSONObject speaker;
		synchronized (cloud.state) {
			// The stub's own object is kept, so the wifi check below reads the stub's copy
			// directly.
			speaker = CloudState.find(home.wiseDevs, "dev_type", "27");
		}
		host.launch(new Intent(host.app, WiseDevDetailActivity.class).putExtra("dev_id", speaker.getString("dev_id")));
		// Before configuring, the page must show the speaker as not connected.
		assertTrue(shows(10000, "未连接"));
		host.tap(host.byId("rl_net_config"));
		host.run(200);
		host.tap(host.byText("home-5G")); // a scanned network of the Wi-Fi list
		host.run(200);
		((EditText) host.byId("edt_wifi_pswd")).setText("12345678");
		host.tap(host.byId("btn_ok"));
		// The page must show both the Wi-Fi label and the new network once it is saved.
		assertTrue(shows(10000, "无线网络", "home-5G"));
		synchronized (cloud.state) {
			assertEquals("home-5G", speaker.getJSONObject("wifi").getString("ssid"));
		}
	}

	@Test
	public void aDeletedKeyLinkLeavesTheAppsRelations() throws Exception {
		synchronized (cloud.state) {
			// The relation belongs to device 7 on channel "2", the channel the delete below names.
			home.list("dev_cr").put(new JSONObject().put("dev_id", "7").put("dev_addr", "0007").put("dev_type", 43)
					.put("dev_channel", "2").put("uc_cate", 1).put("uc_id", "1").put("uc_addr", "0001").put("uc_type", "1")
					.put("uc_name", "客厅灯").put("uc_ct", "").put("uc_cf", "").put("uc_cm", "").put("uc_scene_id", "")
					.put("uc_scene_name", "").put("uc_scene_type", "").put("param", ""));
		}
		login();
		// Relations come with the login's data load, so the test waits for exactly one for device
		// 7.
		assertTrue(host.runUntil(10000, () -> RelationDevMgr.getRelationsByDevId(7).size() == 1));
		// The handler is bound to the main looper, so the delete's callback runs while the host
		// drives that looper.
		RelationDevMgr.delRelation(DeviceManager.findDeviceById(7), 2, new android.os.Handler(android.os.Looper.getMainLooper()));
		assertTrue(host.runUntil(10000, () -> RelationDevMgr.getRelationsByDevId(7).isEmpty()));
	}

	@Test
	public void tvsDeletedElsewhereLeaveNoTvControlled() throws Exception {
		login();
		// After login the controlled TV address is "0006", the address of device 6.
		assertEquals("0006", DeviceManager.getCurrentAddr());
		synchronized (cloud.state) {
			// Walks backwards so that remove(i) does not move an unvisited entry into index i and
			// skip it.
			for (int i = home.dumbDevs.length() - 1; i >= 0; i--) {
				if ("电视".equals(home.dumbDevs.getJSONObject(i).optString("ctl_type"))) {
					home.dumbDevs.remove(i); // the home's TVs, deleted from another phone
				}
			}
		}
		// The refresh must succeed and drop the TV, leaving no current address.
		assertTrue(DumpDevManager.refreshAllDevices().is_ok());
		assertEquals(null, DeviceManager.getCurrentAddr());
	}

	@Test
	public void aTvsLastControlIsKeptForEachRoom() throws Exception {
		login();
		UltraDevLastInfoDao.saveLastInfo(lastInfo("客厅", "sony", "KDL-40"));
		UltraDevLastInfoDao.saveLastInfo(lastInfo("卧室", "tcl", "L32"));
		// The cache is reloaded from the database, so the checks show what was stored, not what
		// stayed in memory.
		UltraDevLastInfoDao.loadCache(); // read back from the database
		assertEquals("sony", UltraDevLastInfoDao.findLastInfo("客厅", "电视").devFactory);
		// Each room keeps its own entry, so the bedroom save did not overwrite the living-room
		// one.
		assertEquals("tcl", UltraDevLastInfoDao.findLastInfo("卧室", "电视").devFactory);
	}

	private static UltraDevLastInfo lastInfo(String locate, String factory, String model) {
		UltraDevLastInfo info = new UltraDevLastInfo();
		info.locate = locate;
		info.ctlType = "电视";
		info.devFactory = factory;
		info.devModel = model;
		// The name is built from the room, such as 客厅电视 for 客厅.
		info.name = locate + "电视";
		return info;
	}

	/**
	 * Deletes the device shown as name from its screen's menu while the stand-in refuses (500): the
	 * screen stays, says so, and hides again the loading view it showed for the delete.
	 */
	private void aRefusedDeleteHidesTheLoadingView(String name, Class<?> screen) throws Exception {
		// The override stays for the rest of the test, so every screen in the caller's loop meets
		// the same 500 refusal.
		cloud.on("dump_dev.php del.dump_dev", req -> CloudStub.error(500, "busy"));
		assertTrue(name, screen.isInstance(open(name)));
		host.tap(host.byId("rl_menu"));
		host.run(200);
		tapInMenu("删除设备");
		org.robolectric.shadows.ShadowToast.reset(); // an earlier screen's toast would pass the wait below
		host.tap(host.byText("确定"));
		assertTrue(name, host.runUntil(10000,
				() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("删除设备失败(500)")));
		// The loading view is looked up on the current screen after the toast, since that screen
		// must still be showing.
		final android.view.View progress = host.current().findViewById(com.cy_life.mobile.R.id.progress);
		assertTrue(name, host.runUntil(5000, () -> progress.getVisibility() != android.view.View.VISIBLE));
		// A refused delete must not close the screen.
		assertTrue(name, screen.isInstance(host.current()));
	}

	@Test
	public void aRefusedDeleteLeavesEachDeviceScreenUsable() throws Exception {
		// These lights are added before login, so they are part of the first device load.
		home.dumbDevs.put(CloudState.dumbDev(14, 26, "彩灯", "卧室", "0014", ""));
		home.dumbDevs.put(CloudState.dumbDev(15, 38, "调光灯", "卧室", "0015", ""));
		home.dumbDevs.put(CloudState.dumbDev(16, 39, "调色灯", "卧室", "0016", ""));
		login();
		// Pairs of a device name and the screen class its row must open.
		Object[] screens = { "卧室空调", AirConditionerControlActivity.class, "彩灯", ColorLEDControlActivity.class,
				"白光灯", WhiteLEDControlActivity.class, "温湿度主机", ConstantTempHumiControlActivity.class,
				"调光灯", DimmingLEDControlActivity.class, "调色灯", TempAdjustingLEDControlActivity.class,
				"书房插座", ElectricitySocketControlActivity.class, "三路开关", TouchSwitchControlActivity.class,
				"窗帘", WiseCurtainControlActivity.class, "客厅电视", InfraredTVControlActivity.class,
				"客厅灯", DumbDevInfoActivity.class };
		for (int i = 0; i < screens.length; i += 2) {
			aRefusedDeleteHidesTheLoadingView((String) screens[i], (Class<?>) screens[i + 1]);
			// Each screen is closed and the main screen awaited, so the next open starts from the
			// device tab.
			host.current().finish();
			assertTrue(host.runUntil(5000, () -> host.current() instanceof MainActivity));
		}
	}
}
