/*
 * Goes through a real login, unlike the other security tests. After SceneCloud sets up the server,
 * the app is pointed at it, AppHost starts the long connection and UserSession.login signs in.
 * Setup then waits until the server lists a logged-in connection. The test opens the security list
 * and waits for the single motion sensor. It triggers that sensor on the server and waits for both
 * the cell's time text and notification 125. info reads the first cell's label each time it is
 * called.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.cy_life.mobile.R;

import cloudstub.SceneSecurityHomeEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** An alarm pushed over the long connection shows (with its time) on the open security screen and as a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SecurityAlarmPushTest {
	private SceneCloud sc;
	private AppHost host;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		sc.cloud.pointAppHere();
		host = new AppHost();
		com.brametra.mobile.FreshProcess.startConnection(host);
		UserInfo u = new UserInfo();
		u.mobile = sc.me.mobile;
		u.password = sc.me.password;
		UserSession.login(host.app, u);
		// Login completes on the server asynchronously; if no connection is logged in within 10 s,
		// setup fails before the test runs.
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return !sc.cloud.conn.loggedIn().isEmpty();
			}
		}));
	}

	@After
	public void stop() {
		// The host is shut down first, then SceneCloud stops the server and clears the session.
		host.shutdown();
		sc.stop();
	}

	@Test
	public void aPushedTriggerShowsOnTheMotionPanel() throws Exception {
		host.launch(new Intent(host.app, SecurityListActivity.class));
		final GridView motion = (GridView) host.current().findViewById(R.id.gv_induction_dev_list);
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				return motion.getAdapter() != null && motion.getAdapter().getCount() == 1;
			}
		}));
		// Before the trigger the label is empty, so any text later can only come from the push.
		assertEquals("", info(motion));
		// The trigger starts on the server side and the app learns of it over the long connection.
		SceneSecurityHomeEndpoints.trigger(sc.cloud, sc.home, "31");
		final NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.runUntil(10000, new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold within 10 s: the cell shows a time and notification 125 is
				// posted.
				return !info(motion).isEmpty() && shadowOf(nm).getNotification(125) != null;
			}
		}));
		// Either 0 or 1 minute is accepted, so a trigger that lands near a minute boundary still
		// passes; the failure message shows the actual text.
		assertTrue(info(motion), info(motion).matches("[01]分钟前")); // the pushed trigger time, just now
		assertTrue(SecurityMgr.isActive());
		assertEquals("位于【客厅】的 “人体感应” 被触发了 !",
				shadowOf(shadowOf(nm).getNotification(125)).getContentText().toString());
	}

	/** The trigger time the motion panel's first cell shows (empty while not triggered). */
	private static String info(GridView grid) {
		// Builds cell 0 afresh from the adapter, so the label reflects the adapter's current data.
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.device_info)).getText().toString();
	}
}
