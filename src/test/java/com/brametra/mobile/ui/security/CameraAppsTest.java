/*
 * Serves two camera apps from the cloud, only the first of which is installed in the shadow
 * package manager, and opens SecurityListActivity. The grid shows the installed app and the add
 * cell. Tapping the app must start its main class with the cloud's base URL and the camera login's
 * secret key. Tapping the add cell and confirming the dialog must open the other app's URL in the
 * browser.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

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

import java.util.concurrent.Callable;

/**
 * An installed camera app is opened with the host and the camera login's key; one that is not
 * installed and is served as a web page opens in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class CameraAppsTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// The installed app: class_name set, no url, jump_browser 0.
		sc.st().cameraApps.put(new JSONObject().put("name", "甲牌摄像头").put("pack_name", "com.cam.a").put("class_name", "com.cam.a.Main")
				.put("url", "").put("jump_browser", 0));
		// The app that is not installed: no class_name, a url, and jump_browser 1.
		sc.st().cameraApps.put(new JSONObject().put("name", "乙牌摄像头").put("pack_name", "com.cam.b").put("class_name", "")
				.put("url", "http://127.0.0.1/cam_b").put("jump_browser", 1));
		PackageInfo p = new PackageInfo();
		p.packageName = "com.cam.a";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = "com.cam.a";
		// Only com.cam.a is installed, so the grid lists it and not com.cam.b.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void installedAppOpensWithItsKeyAndTheOtherInTheBrowser() throws Exception {
		SecurityListActivity a = Robolectric.buildActivity(SecurityListActivity.class, new Intent()).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.gv_camera_list);
		// The installed app, then the add cell.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the filled grid and the secret key for this user's mobile, since
				// the open intent carries that key.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 2
						&& sc.st().secretKeys.containsKey(sc.me.mobile);
			}
		}));
		// getView gives the installed app's cell with its click handling attached.
		grid.getAdapter().getView(0, null, grid).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.cam.a.Main", open.getComponent().getClassName());
		assertEquals(sc.cloud.baseUrl(), open.getStringExtra("host"));
		// The key passed is the one the cloud keeps for this user's mobile.
		assertEquals(sc.st().secretKeys.get(sc.me.mobile), open.getStringExtra("secretKey"));

		// Position 1 is the add cell; it shows a dialog whose confirm opens the browser.
		grid.getAdapter().getView(1, null, grid).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.btn_positive).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// ACTION_VIEW with the not-installed app's url as its data.
		assertEquals("http://127.0.0.1/cam_b", web.getDataString());
	}
}
