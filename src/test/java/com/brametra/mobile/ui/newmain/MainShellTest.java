package com.brametra.mobile.ui.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.UserInfo;

import cloudstub.CloudState;
import cloudstub.CloudStub;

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
 * The login screen's recent accounts and remembered password, the re-login
 * splash, the main shell's hub banner, title-bar menu, user head and notification tabs, and the
 * settings screen's entries and exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MainShellTest {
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
		// Started for every test before any screen opens, including the test that fills the
		// database first.
		com.brametra.mobile.FreshProcess.startConnection(host);
	}

	@After
	public void stop() {
		host.shutdown();
	}

	private boolean waitFor(final Class<? extends Activity> cls) throws Exception {
		// Polls for up to 15 s; isInstance also matches subclasses and is false while no activity
		// is current.
		return host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return cls.isInstance(host.current());
			}
		});
	}

	private void login() throws Exception {
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText("13800000000");
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
		assertTrue(waitFor(MainActivity.class));
		// The home's load picks the start tab when it ends: a tab is tapped after it.
		assertTrue(host.runUntil(15000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return com.brametra.mobile.service.ConnectionTask.isDataLoaded();
			}
		}));
	}

	/** The rows of the latest popup's list, laid out as shown. */
	private ListView popupList() {
		// Reads the application's latest popup, so it must be called right after the tap that
		// opened that popup.
		View content = shadowOf(host.app).getLatestPopupWindow().getContentView();
		// The popup's content is either the list itself or a container whose first child is the
		// list.
		ListView lv = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
		// A ListView only creates its row views during layout, so it is measured and laid out at
		// exactly 600×800; after that, getChildAt returns the rows that pick() and the
		// delete-button lookup need.
		lv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 600, 800);
		return lv;
	}

	private void pick(ListView lv, int position) {
		// The position is passed as both the position and the row id; getChildAt(position) is the
		// row at that position only because the list starts unscrolled.
		lv.performItemClick(lv.getChildAt(position), position, position);
		host.run(300);
	}

	/**
	 * rempsw 1 marks the password as remembered; every stored account gets 123456, the password
	 * login() uses for 13800000000.
	 */
	private static UserInfo account(String mobile, String name) {
		UserInfo u = new UserInfo();
		u.mobile = mobile;
		u.name = name;
		u.password = "123456";
		u.rempsw = 1;
		return u;
	}

	@Test
	public void recentAccountsArePickedDeletedAndLoggedInWithTheirRememberedPassword() throws Exception {
		DBManager.saveUser(account("13800000001", "家人"));
		DBManager.saveUser(account("13800000000", "家长"));
		host.launch(new Intent(host.app, LoginActivity.class));
		EditText mobile = (EditText) host.byId("et_user_name");
		EditText password = (EditText) host.byId("et_password");
		// Whichever stored account the screen fills in on its own; the test does not assume which
		// one it is.
		String first = mobile.getText().toString();
		assertEquals("**********", password.getText().toString());
		// The drop-down lists both; picking the other one fills it in.
		host.tap(host.byId("rl_drop_down"));
		ListView lv = popupList();
		assertEquals(2, lv.getCount());
		// other is the index of the account not already shown: 1 if row 0 holds first, otherwise
		// 0.
		int other = first.equals(((UserInfo) lv.getItemAtPosition(0)).mobile) ? 1 : 0;
		String picked = ((UserInfo) lv.getItemAtPosition(other)).mobile;
		pick(lv, other);
		assertEquals(picked, mobile.getText().toString());
		assertEquals("**********", password.getText().toString());
		// Deleting the picked account empties the boxes, fills in the one left and drops it from the database.
		host.tap(host.byId("rl_drop_down"));
		lv = popupList();
		// The delete button inside the picked row's view, found by its R.id.
		host.tap(lv.getChildAt(other).findViewById(com.cy_life.mobile.R.id.rl_user_del));
		host.run(200);
		assertEquals(first, mobile.getText().toString());
		// Exactly one of the two saved accounts is left, and it is the one shown first.
		assertEquals(1, DBManager.getRecentUsers(10).size());
		assertEquals(first, DBManager.getRecentUsers(10).get(0).mobile);
		// Editing the number drops the remembered password; an empty one is refused.
		mobile.setText("1380000000");
		assertEquals("", password.getText().toString());
		host.tap(host.byId("btn_login"));
		assertEquals("密码 不能为空 ！", ShadowToast.getTextOfLatestToast());
		// The remembered password (shown masked) logs the account in.
		mobile.setText("");
		host.tap(host.byId("rl_drop_down"));
		// With the box cleared, the list holds only the remaining account, so row 0 is first.
		pick(popupList(), 0);
		// Picked again over the filled form, it keeps its password.
		host.tap(host.byId("rl_drop_down"));
		pick(popupList(), 0);
		host.tap(host.byId("btn_login"));
		assertTrue(waitFor(MainActivity.class));
		// The home's load picks the start tab when it ends: a tab is tapped after it.
		assertTrue(host.runUntil(15000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return com.brametra.mobile.service.ConnectionTask.isDataLoaded();
			}
		}));
	}

	@Test
	public void reLoginOpensTheMainShellOrBackToLoginOnAWrongPassword() throws Exception {
		// ReLoginActivity is started from a current activity, hence the login first.
		login();
		ReLoginActivity.startReLogin(host.current(), "添加主机成功", "正在更新家庭信息，请稍后...", "13800000000", "123456");
		host.run(100);
		assertTrue(host.current() instanceof ReLoginActivity);
		assertTrue(host.texts().contains("添加主机成功"));
		// With the right password the splash goes on to the main shell.
		assertTrue(waitFor(MainActivity.class));

		// 000000 is not the account's password, so the splash must return to the login screen with
		// a toast.
		ReLoginActivity.startReLogin(host.current(), "", "正在更新家庭信息，请稍后...", "13800000000", "000000");
		assertTrue(waitFor(LoginActivity.class));
		assertEquals("账号验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMenuAndUserHeadOpenTheirScreensAndSettingsExitsTheApp() throws Exception {
		login();
		host.tap(host.byId("rl_actionbar_user_head"));
		assertTrue(waitFor(com.brametra.mobile.ui.user.UserMainActivity.class));
		host.current().finish();
		assertTrue(waitFor(MainActivity.class));
		// The menu shows on the home tab.
		host.tap(host.byId("rl_tabItemEhome"));
		// Menu rows 0 to 2 in order; row 3, handled after the loop, opens settings.
		Class<?>[] screens = { com.brametra.mobile.ui.home.HomeManageActivity.class,
				com.brametra.mobile.ui.friend.FriendHomeActivity.class,
				com.brametra.mobile.ui.feedback.HelpAndFeedbackActivity.class };
		for (int i = 0; i < screens.length; i++) {
			host.tap(host.byId("rl_menu"));
			pick(popupList(), i);
			// The simple class name is the failure message, naming which row opened the wrong
			// screen.
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(host.current()));
			host.current().finish();
			assertTrue(waitFor(MainActivity.class));
		}
		host.tap(host.byId("rl_menu"));
		pick(popupList(), 3);
		assertTrue(host.current() instanceof SettingsActivity);
		host.tap(host.byText("修改密码"));
		assertTrue(waitFor(com.brametra.mobile.ui.user.ChangePasswordActivity.class));
		host.current().finish();
		assertTrue(waitFor(SettingsActivity.class));
		host.tap(host.byText("关于我们"));
		assertTrue(waitFor(com.brametra.mobile.view.AboutUsActivity.class));
		host.current().finish();
		assertTrue(waitFor(SettingsActivity.class));
		// Cancel keeps the app; confirm stops the service and ends the main shell.
		host.tap(host.byText("退出应用"));
		host.tap(host.byText("取消"));
		host.run(200);
		assertTrue(host.current() instanceof SettingsActivity);
		host.tap(host.byText("退出应用"));
		host.tap(host.byText("确定"));
		// Confirming the exit leaves no current activity; the next line checks that TVBoxService
		// is gone too.
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() == null;
			}
		}));
		assertNull(host.service(TVBoxService.class));
	}

	@Test
	public void theHubBannerAndANotificationsTabOpenTheirScreens() throws Exception {
		synchronized (cloud.state) {
			CloudState.Home h = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
			// The first wiseDevs entry goes offline; together with hostInitializing set below,
			// this is the state the banner text is checked in.
			h.wiseDevs.getJSONObject(0).put("online", "0");
		}
		try {
			MainActivity.hostInitializing = true;
			login();
			final TextView state = (TextView) host.byId("tv_offline_state");
			assertTrue(host.runUntil(5000, new Callable<Boolean>() {
				public Boolean call() {
					return "[主机正在初始化]".equals(String.valueOf(state.getText()));
				}
			}));
			// The flag is static, and the app is expected to have cleared it by the time the
			// banner shows.
			assertFalse(MainActivity.hostInitializing);
		} finally {
			synchronized (cloud.state) {
				cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId).wiseDevs.getJSONObject(0).put("online", "1");
			}
		}
		// A notification's tab: 125 the security list, any other number the message list.
		host.launch(new Intent(host.app, MainActivity.class).putExtra("tab", "125"));
		assertTrue(waitFor(com.brametra.mobile.ui.security.SecurityListActivity.class));
		host.launch(new Intent(host.app, MainActivity.class).putExtra("tab", "7"));
		assertTrue(waitFor(com.brametra.mobile.ui.msg.MsgListActivity.class));
	}
}
