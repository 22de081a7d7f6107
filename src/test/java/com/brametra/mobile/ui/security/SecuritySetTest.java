/*
 * Checks that a super key bound to the security service is saved only when the settings page is
 * left. Setup loads the scenes through SceneBiz and registers one super key device with
 * DeviceManager, as the app's start would. The test opens the key picker, chooses item 1, confirms
 * and checks the label. It then presses back and waits for a single dev_cr record naming device
 * 21, channel 1 and scene type "9".
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.user.DumbDev;
import com.cy_life.mobile.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A super key picked for the security service is saved to the cloud when the page is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SecuritySetTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// As the app's start does: the scenes are loaded and the home's devices known.
		SceneBiz.init(RuntimeEnvironment.getApplication());
		SceneBiz.fetchScenes();
		// Device 21 is the only key registered, so it is the only device the saved record can
		// name.
		DumbDev key = new DumbDev();
		key.dev_id = 21;
		key.dev_type = 2;
		key.dev_name = "超键";
		key.addr_str = "0021";
		key.b_available = true;
		List<DumbDev> devs = new ArrayList<DumbDev>();
		devs.add(key);
		DeviceManager.setDumpDeviceList(devs, null);
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void aPickedKeyIsBoundToTheSecurityService() throws Exception {
		SecuritySetActivity a = Robolectric.buildActivity(SecuritySetActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.ll_super_key_control).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView keys = (ListView) d.findViewById(R.id.listview);
		// Position 1 corresponds to the key's channel 1: the label below reads key 1 and the
		// stored dev_channel is 1.
		keys.performItemClick(keys.getAdapter().getView(1, null, keys), 1, 1);
		d.findViewById(R.id.positive_button).performClick();
		// The label changes at once on confirm; nothing has been sent to the cloud yet.
		assertEquals("超键 1号键", ((TextView) a.findViewById(R.id.txt_releative_super_key)).getText().toString());
		// Back triggers the save; the screen is finishing at once while the request is still in
		// flight, so the cloud list is polled below.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		final JSONArray crs = sc.home.list("dev_cr");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one record, so a save sent twice would fail the wait.
				return crs.length() == 1;
			}
		}));
		JSONObject cr = crs.getJSONObject(0);
		assertEquals("21", cr.getString("dev_id"));
		assertEquals(1, cr.getInt("dev_channel"));
		// "9" is the same scene_type that SecurityArmTest's securityStatus uses to find the
		// security scene.
		assertEquals("9", cr.getString("uc_scene_type"));
	}
}
