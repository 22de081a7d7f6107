/*
 * Opens the device history screen for a triggered device, checks its single entry and uses the
 * clear button, once for a motion sensor and once for a door lock. open builds the SecurityDevInfo
 * the screen reads from its intent. listsAndClears waits for one row and taps clear. It then waits
 * for the button to hide and checks the sensor's status in the cloud is back to "0". The lock case
 * also checks that the cloud's door_alarm list ends empty.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import cloudstub.CloudState;
import cloudstub.SceneSecurityHomeEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A triggered sensor's (or door lock's) history is listed, and clearing it reaches the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SecurityDevHistoryTest {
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
	 * Name and address come from the id: id 31 gives "dev31" and "0031"; dev_trigger is 1, so the
	 * device arrives as triggered.
	 */
	private SecurityDevHistoryActivity open(int id, int type) {
		SecurityDevInfo info = new SecurityDevInfo();
		info.dev_id = id;
		info.dev_type = type;
		info.dev_name = "dev" + id;
		info.dev_locate = "客厅";
		info.dev_addr = "00" + id;
		info.dev_trigger = 1;
		return Robolectric.buildActivity(SecurityDevHistoryActivity.class, new Intent().putExtra("dev_info", info)).setup().get();
	}

	private void listsAndClears(final SecurityDevHistoryActivity a, final String devId) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.safety_info_list);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one row, matching the single trigger fired before the screen opened.
				return list.getAdapter().getCount() == 1;
			}
		}));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_clear_alarm).getVisibility());
		a.findViewById(R.id.btn_clear_alarm).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// The button hiding marks the clear reply as handled; only then is the cloud state
				// read.
				return a.findViewById(R.id.btn_clear_alarm).getVisibility() == View.GONE;
			}
		}));
		assertEquals("0", CloudState.find(sc.home.list("sensors"), "dev_id", devId).getString("status"));
	}

	@Test
	public void aSensorsTriggersAreListedAndCleared() throws Exception {
		SceneSecurityHomeEndpoints.trigger(sc.cloud, sc.home, "31");
		listsAndClears(open(31, 17), "31");
	}

	@Test
	public void aDoorLocksAlarmsComeFromTheLockServiceAndAreCleared() throws Exception {
		SceneSecurityHomeEndpoints.trigger(sc.cloud, sc.home, "32");
		// Device 32 opened with type 46 is the lock case; besides the status reset, its entries in
		// door_alarm must be gone.
		listsAndClears(open(32, 46), "32");
		assertEquals(0, sc.home.list("door_alarm").length());
	}
}
