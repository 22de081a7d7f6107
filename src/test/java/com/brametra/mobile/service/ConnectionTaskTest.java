/*
 * Tests the long connection against a cloud stub. setUp seeds the stub, starts it, points the app
 * at it, builds an AppHost and registers a receiver for ConnectionTask's result broadcast and for
 * the broadcast that ends the login data load, then starts the connection. login and loadHome
 * trigger work and poll host.runUntil until the receiver's fields change. Other tests drive
 * pushes, timers, schedulers and download services directly and check what the stub recorded or
 * what the app stored. tearDown shuts the host down before stopping the stub.
 */
package com.brametra.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.FreshProcess;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;

import cloudstub.CloudStub;
import cloudstub.Endpoint;
import cloudstub.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The long connection: login, its failure, heartbeat, reconnect, pushes, the login data load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ConnectionTaskTest {
	private CloudStub cloud;
	private AppHost host;
	/**
	 * Last result broadcast; login clears it before each attempt, so a stale result is never read.
	 */
	private Intent result;
	/**
	 * Counts finish-loading broadcasts; loadHome zeroes it before each load.
	 */
	private int loadFinished;

	@Before
	public void setUp() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		host = new AppHost();
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (ConnectionTask.resultAction.equals(intent.getAction())) {
					result = intent;
				} else {
					// The filter lets through only two actions, so anything that is not the result
					// is the load-finished broadcast.
					loadFinished++;
				}
			}
		}, filter(ConnectionTask.resultAction, "com.brametra.notice.finish_loading_data_on_login"));
		// The connection starts in setUp, so every test begins with it running.
		FreshProcess.startConnection(host);
	}

	@After
	public void tearDown() {
		host.shutdown();
		cloud.stop();
	}

	private static IntentFilter filter(String... actions) {
		IntentFilter f = new IntentFilter();
		for (String a : actions) {
			f.addAction(a);
		}
		return f;
	}

	private boolean login(String mobile, String password) throws Exception {
		UserInfo u = new UserInfo();
		u.mobile = mobile;
		u.password = password;
		result = null;
		UserSession.login(host.app, u);
		// runUntil is asserted, so a result that doesn't arrive within 10 seconds fails the test
		// instead of returning false.
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return result != null;
			}
		}));
		// A result without the key counts as a failed login.
		return result.getBooleanExtra(ConnectionTask.resultKey, false);
	}

	@Test
	public void loginOverTheLongConnectionThenLoadsTheHome() throws Exception {
		assertTrue(login("13800000000", "123456"));
		assertTrue(UserSession.isLogon());
		assertEquals(cloud.state.accounts.get("13800000000").homeId, UserSession.getUserInfo().home_id);
		// The session id the app now holds must map back to this account in the stub.
		assertEquals("13800000000", cloud.state.accountOfSession(UserSession.getSessionId()).mobile);

		loadHome();
		assertEquals("主机", com.brametra.mobile.device.WiseDevMgr.getCenterDev().dev_name);
		assertEquals(2, AppRuntime.getInstance().roomList.size());
		assertEquals("13800000000", DBManager.getLastLoginUser().mobile);
		assertTrue(com.brametra.mobile.device.BrandInfoManager.getInstance().getBrandMap().containsKey("sony"));
		assertTrue(com.brametra.mobile.device.BrandInfoManager.getInstance().getOtherBrandMap().containsKey("gree"));

		// The main screen's minute tick asks whether an offline hub is back.
		com.brametra.mobile.device.WiseDevMgr.getCenterDev().b_online = false;
		// The receiver is called directly with a tick intent rather than through a system
		// broadcast.
		new TimeTickReceiver().onReceive(host.app, new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return com.brametra.mobile.device.WiseDevMgr.getCenterDev().b_online;
			}
		}));
	}

	private void loadHome() throws Exception {
		loadFinished = 0; // count only this load's end, not one left over from before
		ConnectionTask.getInstance().startDataLoad();
		assertTrue(host.runUntil(20000, new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the finish broadcast and a loaded hub device, since either alone
				// doesn't show the home data is in place.
				return loadFinished > 0 && com.brametra.mobile.device.WiseDevMgr.getCenterDev() != null;
			}
		}));
	}

	@Test
	public void wrongPasswordFailsWithTheServersText() throws Exception {
		assertFalse(login("13800000000", "nope"));
		// msgKey carries the text the server sent with the failure.
		assertTrue(result.getStringExtra(ConnectionTask.msgKey).contains("用户名或密码错误"));
		assertFalse(UserSession.isLogon());
	}

	@Test
	public void heartbeatAndReconnectAfterTheServerDrops() throws Exception {
		assertTrue(login("13800000000", "123456"));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				// The heartbeat alarm may be set just after the login result: fire what is due in 4 minutes each step.
				host.fireAlarmsDueBy(System.currentTimeMillis() + 4 * 60 * 1000);
				for (cloudstub.ConnServer.Client c : cloud.conn.loggedIn()) {
					if (c.heartbeats.get() > 0) {
						return true;
					}
				}
				return false;
			}
		}));
		// The register count is taken before the drop, so the wait below needs a new registration.
		final int registers = cloud.conn.registers.get();
		cloud.conn.dropAll();
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				// Needs a new registration and the user still logged on.
				return cloud.conn.registers.get() > registers && UserSession.isLogon();
			}
		}));
	}

	@Test
	public void pushesReachTheirHandlersAndAreAcknowledged() throws Exception {
		assertTrue(login("13800000000", "123456"));
		loadHome();
		assertNotNull(DeviceManager.findDeviceById(1));
		final String home = cloud.state.accounts.get("13800000000").homeId;
		// Three pushes follow: a device delete over the sync channel, a new session id over the
		// connection, and a share message.
		cloud.push(home, "dev.sync", "dump.del", new JSONObject().put("dev_id", 1));
		cloud.conn.pushToHome(home, new JSONObject().put("cmd_type", "session").put("cmd", "session.new")
				.put("session_id", "pushed-sid"));
		JSONObject msg = new JSONObject().put("kind", "share").put("msg_type", "notice").put("src_mobile", "13800000001")
				.put("src_home_id", home).put("src_home_name", "我的家").put("src_user_name", "家人").put("src_user_icon", "")
				.put("msg_title", "到家了").put("msg_content", "门已打开");
		cloud.sendMessage(home, msg);
		final NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				// Each push must have taken effect, the notice as notification 120, and acks() ==
				// 3 expects one ack per push.
				return "pushed-sid".equals(UserSession.getSessionId()) && shadowOf(nm).getNotification(120) != null
						&& DeviceManager.findDeviceById(1) == null && acks() == 3;
			}
		}));
		boolean stored = false;
		for (com.brametra.sdk.model.user.ShareMsg m : DBManager.getShareMsgs(0, 100, home, "13800000000")) {
			stored |= "到家了".equals(m.title);
		}
		assertTrue(stored);
	}

	private int acks() {
		int n = 0;
		// Sums acks over all clients currently logged in to the stub.
		for (cloudstub.ConnServer.Client c : cloud.conn.loggedIn()) {
			n += c.acks.get();
		}
		return n;
	}

	@Test
	public void missedMessagesAreLoadedAfterLogin() throws Exception {
		assertTrue(login("13800000000", "123456"));
		String home = cloud.state.accounts.get("13800000000").homeId;
		cloud.state.homes.get(home).messages.add(new JSONObject().put("kind", "share").put("msg_type", "notice")
				.put("msg_id", "m1").put("src_mobile", "13800000001").put("src_home_id", home).put("src_home_name", "我的家")
				.put("src_user_name", "家人").put("src_user_icon", "").put("msg_title", "留言").put("send_time", "2030-01-01 08:00:00"));
		// loadOnce runs on the test thread, so the stored messages can be checked right after it
		// returns.
		assertTrue(new LoadMissingMsgScheduler(host.app).loadOnce().is_ok());
		boolean stored = false;
		for (com.brametra.sdk.model.user.ShareMsg m : DBManager.getShareMsgs(0, 100, home, "13800000000")) {
			stored |= "m1".equals(m.msg_id);
		}
		assertTrue(stored);
	}

	@Test
	public void startupPictureIsDownloaded() throws Exception {
		assertTrue(login("13800000000", "123456"));
		byte[] pic = new byte[2048];
		pic[0] = 1;
		cloud.putFile("images/event1.jpg", pic);
		// The event's start and end times bracket the current time.
		cloud.state.startupPics = new JSONObject().put("ver", "2").put("ad", new org.json.JSONArray()).put("event",
				new org.json.JSONArray().put(new JSONObject().put("url", "images/event1.jpg")
						.put("start_time", "2000-01-01 00:00:00").put("end_time", "2099-01-01 00:00:00")));
		// run() is called directly and finishes before the file checks below.
		new PicSyncTask(new LoginPicTimer(), "13800000000", "test").run();
		java.io.File saved = new java.io.File(AppRuntime.imagesDir, "event1.jpg");
		assertTrue(saved.exists());
		// The saved file must be the full 2048 bytes served.
		assertEquals(2048, saved.length());
	}

	@Test
	public void aStartupPictureVersionWithPicturesIsStoredAndReadBack() throws Exception {
		com.brametra.sdk.model.user.PictureVersionInfo info = com.brametra.mobile.biz.PictureVersionBiz.parsePictureVersion(
				new JSONObject().put("ver", "2").put("event", new org.json.JSONArray().put(new JSONObject().put("url", "images/event1.jpg")))
						.put("ad", new org.json.JSONArray().put(new JSONObject().put("url", "images/ad1.jpg"))));
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		// A serialization round trip checks that the parsed info keeps both URLs through
		// ObjectOutputStream and ObjectInputStream.
		new java.io.ObjectOutputStream(bytes).writeObject(info);
		info = (com.brametra.sdk.model.user.PictureVersionInfo) new java.io.ObjectInputStream(
				new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("images/event1.jpg", info.getEventUrls());
		assertEquals("images/ad1.jpg", info.getAdUrls());
	}

	@Test
	public void theTimedVersionCheckRunsAgainEachPeriod() throws Exception {
		assertTrue(login("13800000000", "123456"));
		// The stub's handler is saved before it is replaced, so the wrapper can count each call
		// and then delegate to it.
		final Endpoint upgrade = cloud.endpoint("app_om.php chk.upgrade");
		final AtomicInteger checks = new AtomicInteger();
		cloud.on("app_om.php chk.upgrade", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				checks.incrementAndGet();
				return upgrade.handle(req);
			}
		});
		Timer timer = new Timer(true);
		// A daemon timer runs the task at once and then every 100 ms; two checks show it repeats.
		timer.schedule(new VersionCheckTimerTask(new VersionCheckTask(host.app), host.app), 0, 100);
		try {
			assertTrue(host.runUntil(10000, new Callable<Boolean>() {
				public Boolean call() {
					return checks.get() >= 2;
				}
			}));
		} finally {
			// Cancelled in finally, so the timer stops even when the wait fails.
			timer.cancel();
		}
	}

	@Test
	public void updateCheckFindsTheNewVersionAndBothDownloadServicesFetchIt() throws Exception {
		assertTrue(login("13800000000", "123456"));
		byte[] apk = new byte[4096];
		cloud.putFile("apk/app.apk", apk);
		cloud.state.latestApp = new JSONObject().put("app_ver", "99.0").put("ver_desc", "新版本").put("upd_flag", "2")
				.put("apk", "apk/app.apk");
		com.brametra.mobile.model.UpdateInfo info = (com.brametra.mobile.model.UpdateInfo)
				com.brametra.mobile.ui.newmain.update.UpdateChecker.checkVersion().m_biz_object;
		assertEquals("2", info.updFlag);
		// The first entry in host.external is then expected to be the install intent.
		host.app.startService(new Intent(host.app, UpdateService.class).putExtra("UPDATE_URL", info.downUrl));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return !host.external.isEmpty();
			}
		}));
		Intent install = host.external.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installed file's size must equal the 4096 bytes the stub served.
		assertEquals(4096, new java.io.File(install.getData().getPath()).length());

		// DownService fetches the same URL, and its intent is expected as the second external
		// entry.
		host.app.startService(new Intent(host.app, DownService.class).putExtra("DOWN_APP_URL", info.downUrl)
				.putExtra("DOWN_APP_NAME", "音乐"));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return host.external.size() > 1;
			}
		}));
		assertTrue(host.external.get(1).getData().getPath().endsWith("down_app.apk"));
	}
}
