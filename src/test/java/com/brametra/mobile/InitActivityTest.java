package com.brametra.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.model.common.AppEnv;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The start: guide or splash, the connection service, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class InitActivityTest {
	private CloudStub cloud;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		host.shutdown();
		cloud.stop();
	}

	/**
	 * Polls the current activity for up to 15 s; isInstance also accepts subclasses of screen, and
	 * a timeout yields false, which callers assert.
	 */
	private boolean reaches(final Class<?> screen) throws Exception {
		return host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return screen.isInstance(host.current());
			}
		});
	}

	/**
	 * Stores the seeded example account's mobile with auto-login and remembered password both set
	 * to 1, so the launch logs in without the login screen.
	 */
	private void storeAccount(String password) {
		UserInfo u = new UserInfo();
		u.mobile = "13800000000";
		u.password = password;
		u.auto_login = 1;
		u.rempsw = 1;
		DBManager.saveUser(u);
		AppPreferences.setRecordVersion(AppEnv.ver_name); // the guide was seen
	}

	/**
	 * No account and no record version is stored, so the guide shows; run(500) gives the launch
	 * time to lay out before isShown is read.
	 */
	@Test
	public void firstStartShowsTheGuideThenLoginWhenNoAccountIsStored() throws Exception {
		host.launchApp();
		host.run(500);
		assertTrue(host.byId("layout_guide").isShown());
		assertNotNull(host.service(TVBoxService.class));
		host.tap(host.byId("btn_skip_guide"));
		assertTrue(reaches(LoginActivity.class));
	}

	@Test
	public void storedAccountLogsInAutomaticallyWithOneRegister() throws Exception {
		// A slow network: the service's first address query is answered late, while the auto-login is due.
		final Endpoint svcAddr = cloud.endpoint("server_query.php qry.svc_addr");
		// Only the first address query sleeps 500 ms; later ones go straight to the handler
		// fetched before the replacement, not back into this wrapper.
		final AtomicInteger queries = new AtomicInteger();
		cloud.on("server_query.php qry.svc_addr", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				if (queries.incrementAndGet() == 1) {
					Thread.sleep(500);
				}
				return svcAddr.handle(req);
			}
		});
		storeAccount("123456");
		host.launchApp();
		assertTrue(reaches(MainActivity.class));
		// The service's own first connection names no account; the login sent once it is up makes one register.
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return cloud.conn.registerRequests.get() >= 2;
			}
		}));
		assertEquals(1, cloud.conn.registers.get());
	}

	@Test
	public void aLoginSentAsTheServiceStartsMakesOneRegister() throws Exception {
		// Unlike FreshProcess.startConnection, this waits only for the service instance, not its
		// connection, so the login below races the first connection.
		host.app.startService(new Intent(host.app, TVBoxService.class));
		assertTrue(host.runUntil(5000, new Callable<Boolean>() {
			public Boolean call() {
				return TVBoxService.getInstance() != null;
			}
		}));
		UserInfo u = new UserInfo();
		u.mobile = "13800000000";
		u.password = "123456";
		UserSession.login(host.app, u); // while the service's first connection is being made
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return UserSession.isLogon() && cloud.conn.registerRequests.get() >= 2;
			}
		}));
		assertEquals(1, cloud.conn.registers.get());
	}

	@Test
	public void afterADropTheUnlocksLoginIsSentAtOnce() throws Exception {
		storeAccount("123456");
		host.launchApp();
		assertTrue(reaches(MainActivity.class));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return UserSession.isLogon();
			}
		}));
		// The network goes: the connection drops and the service's reconnects find no server, the
		// first six at once, the seventh two seconds later, the next four seconds after that.
		final Endpoint svcAddr = cloud.endpoint("server_query.php qry.svc_addr");
		// Counts failed address queries up to seven; the eighth and later reach the seeded
		// handler. By the comment's schedule the eighth would come about four seconds after the
		// seventh.
		final AtomicInteger failed = new AtomicInteger();
		cloud.on("server_query.php qry.svc_addr", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				if (failed.get() < 7) {
					failed.incrementAndGet();
					return CloudStub.error(500, "no network");
				}
				return svcAddr.handle(req);
			}
		});
		cloud.conn.dropAll();
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				// Seven failures and no connect in progress mean the service is idle, waiting for
				// its next retry.
				return failed.get() == 7 && !TVBoxService.getInstance().isConnecting();
			}
		}));
		// The network is back and the phone is unlocked: the login goes out before the next reconnect.
		final int registers = cloud.conn.registers.get();
		long unlocked = System.nanoTime(); // the clock UserSession.login's wait runs by
		host.app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return cloud.conn.registers.get() > registers;
			}
		}));
		// Nanoseconds divided by 1,000,000 give milliseconds; under 2000 ms places the login well
		// before the four-second retry.
		assertTrue((System.nanoTime() - unlocked) / 1000000 < 2000);
	}

	@Test
	public void wrongStoredPasswordLeadsToLoginWithTheServersText() throws Exception {
		storeAccount("wrong");
		host.launchApp();
		assertTrue(reaches(LoginActivity.class));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
	}
}
