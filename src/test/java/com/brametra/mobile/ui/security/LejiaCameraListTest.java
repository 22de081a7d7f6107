/*
 * Opens the camera list screen with one camera passed in the intent and the same camera seeded in
 * the cloud, then deletes it. The path runs through the row's more button, its popup menu and the
 * confirmation dialog. The list shows what the intent carries while the delete goes to the cloud,
 * so both copies must share the id. The test passes when the adapter empties and the cloud's
 * lejia_cameras list is empty. click searches the popup's view tree for the menu entry by its text
 * and taps it.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** A kit camera deleted from its row's menu leaves the cloud and the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class LejiaCameraListTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// Seeded before the screen opens, so the delete request finds a record with the same id,
		// name and credentials as the intent's camera.
		sc.home.list("lejia_cameras").put(new JSONObject().put("id", "CAM7").put("camera_name", "后院").put("user_name", "u")
				.put("password", "p"));
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void aDeletedCameraLeavesTheCloudAndTheList() throws Exception {
		ArrayList<LejiaCamera> cams = new ArrayList<LejiaCamera>();
		cams.add(new LejiaCamera("CAM7", "后院", "u", "p"));
		LejiaCameraListActivity a = Robolectric.buildActivity(LejiaCameraListActivity.class,
				new Intent().putExtra("lejia_camera_list", cams)).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lv_lejia_camera_list);
		// The row is built straight from the adapter, so its views exist whether or not the list
		// has laid out children yet.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("后院", ((TextView) row.findViewById(R.id.tv_dev_name)).getText().toString());
		row.findViewById(R.id.rl_more).performClick();
		// Robolectric keeps the last popup window shown; its content view is searched for the
		// entry with the delete text.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
		// The menu entry only opens a dialog; the request goes out after its positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		}));
		assertEquals(0, sc.home.list("lejia_cameras").length());
	}

	/**
	 * Depth-first search for a TextView whose text equals text exactly. It returns at the first
	 * match with performClick's result, and returns false when no view in the tree matches.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// The menu item holding the text takes the tap.
			View item = v;
			// The text view itself may have no listener, so the walk climbs to the nearest
			// ancestor that has one; if none has, it stops at the top view, whose performClick
			// then reports false.
			while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
				item = (View) item.getParent();
			}
			return item.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
