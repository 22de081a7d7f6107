/*
 * Exercises the security switch on the list screen with sensor 31 already triggered. It waits for
 * the motion panel and turns security on with a real touch at the switch's centre, then off with
 * performClick. After each turn it waits for the status title and checks the home's security scene
 * status in the cloud state. Arming must also leave "open" as the first command the endpoint
 * received. Disarming must also reset the triggered sensor's status to "0".
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import cloudstub.CloudState;
import cloudstub.SceneSecurityHomeEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The sensor panels come from the snapshot; arming and disarming (which clears alarms) reach the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SecurityArmTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
	}

	@After
	public void stop() {
		sc.stop();
	}

	/**
	 * Scans the home's scenes for the one with scene_type "9" and returns its scene_status; -1
	 * when there is none, which fails both status asserts.
	 */
	private int securityStatus() throws Exception {
		for (int i = 0; i < sc.home.scenes.length(); i++) {
			JSONObject s = sc.home.scenes.getJSONObject(i);
			if ("9".equals(s.optString("scene_type"))) {
				return s.getInt("scene_status");
			}
		}
		return -1;
	}

	@Test
	public void armingThenDisarmingSwitchesTheServiceAndClearsTheAlarms() throws Exception {
		// Triggered before the screen opens, so the sensor is already in the alarm state that
		// disarming must clear.
		SceneSecurityHomeEndpoints.trigger(sc.cloud, sc.home, "31");
		final SecurityListActivity a = Robolectric.buildActivity(SecurityListActivity.class, new Intent()).setup().get();
		final GridView motion = (GridView) a.findViewById(R.id.gv_induction_dev_list);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return motion.getAdapter() != null && motion.getAdapter().getCount() == 1;
			}
		}));
		final TextView status = (TextView) a.findViewById(R.id.securty_set_title);
		// The title's left edge is at or beyond the back area's right edge, so the two do not
		// overlap.
		assertTrue(a.findViewById(R.id.tv_title).getLeft() >= a.findViewById(R.id.rl_back).getRight()); // the title clears 返回
		// a finger on the switch's place (it has room to be seen and touched)
		View sw = a.findViewById(R.id.sbtn_security_on_off);
		// The window location plus half the width and height gives the switch's centre. Sending
		// both events to the root view makes them pass through normal hit-testing, which fails if
		// the switch is covered or has no size. The 50 ms between down and up keeps the gesture a
		// tap.
		int[] at = new int[2];
		sw.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		sw.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + sw.getWidth() / 2f, at[1] + sw.getHeight() / 2f, 0));
		sw.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + sw.getWidth() / 2f, at[1] + sw.getHeight() / 2f, 0));
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return "安保已打开".equals(status.getText().toString());
			}
		}));
		assertEquals(1, securityStatus());
		// Index 0 is the first command received, so no other command may come before the open.
		assertEquals("open", sc.st().securityCommands.get(0).getString("cmd"));

		// The second turn calls the click handler directly.
		a.findViewById(R.id.sbtn_security_on_off).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return "安保已关闭".equals(status.getText().toString());
			}
		}));
		assertEquals(0, securityStatus());
		// The sensor reset can land after the title changes, so it is awaited separately rather
		// than asserted at once.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "0".equals(CloudState.find(sc.home.list("sensors"), "dev_id", "31").getString("status"));
			}
		}));
	}
}
