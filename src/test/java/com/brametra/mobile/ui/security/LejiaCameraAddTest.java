/*
 * Drives the camera-add screen under Robolectric against the local CloudStub server that
 * SceneCloud seeds and logs into. Each test gets a new server and session in start and releases
 * them in stop, so records and static login state never carry into the next test. fill builds the
 * screen and types all four fields, and each test then taps OK. The first test checks the record
 * stored in the home's lejia_cameras list. The second checks the toast that carries the cloud's
 * error code, and the third checks that an empty name is rejected on the device.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import cloudstub.CloudState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A Lejia kit camera added from its screen reaches the cloud; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class LejiaCameraAddTest {
	/**
	 * New for each test; assertions read the seeded home's lists through it.
	 */
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
	}

	@After
	public void stop() {
		sc.stop();
	}

	private LejiaCameraAddActivity fill(String name, String id) {
		// setup() runs create, start and resume, so the views exist before text is typed; the user
		// name and password are fixed so the first test can read them back from the cloud.
		LejiaCameraAddActivity a = Robolectric.buildActivity(LejiaCameraAddActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.et_dev_name)).setText(name);
		((EditText) a.findViewById(R.id.et_camera_id)).setText(id);
		((EditText) a.findViewById(R.id.et_user_name)).setText("admin");
		((EditText) a.findViewById(R.id.et_password)).setText("pw1");
		return a;
	}

	@Test
	public void addedCameraIsStoredAndTheScreenCloses() throws Exception {
		// The name is padded with spaces and the stored camera_name below has none, so the screen
		// must trim before sending.
		final LejiaCameraAddActivity a = fill(" 门口摄像头 ", "CAM001");
		a.findViewById(R.id.tv_ok).performClick();
		// The add reply arrives asynchronously; until pumps the main looper in 20 ms steps until
		// the screen finishes, and gives up after 20 s so a missing reply fails instead of
		// hanging.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
		JSONObject cam = CloudState.find(sc.home.list("lejia_cameras"), "id", "CAM001");
		assertEquals("门口摄像头", cam.getString("camera_name"));
		assertEquals("admin", cam.getString("user_name"));
		assertEquals("pw1", cam.getString("password"));
	}

	@Test
	public void aCameraAlreadyAddedIsRefusedWithTheCloudsCode() throws Exception {
		// A record with the same id exists before the screen opens, so the cloud refuses the add
		// and its code appears in parentheses in the toast.
		sc.home.list("lejia_cameras").put(new JSONObject().put("id", "CAM001").put("camera_name", "旧").put("user_name", "")
				.put("password", ""));
		final LejiaCameraAddActivity a = fill("门口", "CAM001");
		a.findViewById(R.id.tv_ok).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}));
		assertEquals("添加摄像头失败(3)摄像头已存在", ShadowToast.getTextOfLatestToast());
		// A refused add keeps the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void anEmptyNameIsRefusedBeforeAnythingIsSent() {
		// A name of only spaces counts as empty; the toast is read without waiting, and the list
		// stays at length 0, so the check happens in the click handler before any request.
		LejiaCameraAddActivity a = fill("  ", "CAM002");
		a.findViewById(R.id.tv_ok).performClick();
		assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sc.home.list("lejia_cameras").length());
	}
}
