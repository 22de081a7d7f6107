/*
 * Logs in through the real login screen against CloudStub and waits for the stub to record what
 * the app posts unasked: a cell-location report after login, and a crash report after an uncaught
 * exception on a background thread. The recorded helper reads one named list of the account's home
 * and waits up to 15 s for its first entry.
 */
package com.brametra.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;

import cloudstub.CloudStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the app reports to the cloud by itself: the phone's cell after a login, and a crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ReportsTest {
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

	/** The account logs in on the login screen, with the connection service the splash starts. */
	private void login() throws Exception {
		// The connection service gets 200 ms to start before the login screen opens.
		host.app.startService(new Intent(host.app, TVBoxService.class));
		host.run(200);
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText("13800000000");
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
	}

	/** Waits (at most 15 s) for the stand-in to keep a report in the account's home's list. */
	private JSONObject recorded(String list) throws Exception {
		// The wait polls this same array object, so it depends on the stub appending to the list
		// rather than replacing it.
		final JSONArray a = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId).list(list);
		assertTrue(host.runUntil(15000, () -> a.length() > 0));
		return a.getJSONObject(0);
	}

	@Test
	public void aLoginReportsThePhonesCell() throws Exception {
		login();
		JSONObject pos = recorded("pos");
		// The fields are joined into one string, so a mismatch shows all of them at once.
		assertEquals("CELL 460 0 9365 4321", pos.getString("location_type") + " " + pos.getInt("mcc") + " "
				+ pos.getInt("mnc") + " " + pos.getInt("lac") + " " + pos.getInt("cellid"));
	}

	@Test
	public void anUncaughtCrashIsReportedToTheCloud() throws Exception {
		login();
		// Waits for the main screen first, so the crash comes only after the login has finished.
		assertTrue(host.runUntil(15000, () -> host.current() instanceof MainActivity));
		// A plain thread with no handler of its own, so the exception goes to the default
		// uncaught-exception handler.
		new Thread(() -> {
			throw new IllegalStateException("crash-under-test");
		}).start();
		assertTrue(recorded("crash").getString("crash_info").contains("IllegalStateException: crash-under-test"));
	}
}
