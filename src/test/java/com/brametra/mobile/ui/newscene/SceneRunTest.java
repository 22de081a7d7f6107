/*
 * Seeds the cloud's home with one scene, id "77", then opens SceneMainActivity after SceneBiz.init
 * so the grid is filled from the cloud. The test waits until the grid holds that scene, taps its
 * icon, and polls the commands recorded by NewmainEndpoints for an execute command.
 */
package com.brametra.mobile.ui.newscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import cloudstub.NewmainEndpoints;

import org.ixvarex.codec.base64.Base64Codec;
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

import java.util.concurrent.Callable;

/** The scene grid comes from the cloud, and tapping a scene runs it on the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SceneRunTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// An action that switches device 1 open, wrapped below in a script with reverse 0 and
		// action_count 1.
		JSONObject action = new JSONObject().put("addr", "0001").put("cmd", "open").put("cmd_content", "").put("cmd_type", "switch")
				.put("dev_id", 1).put("dev_type", 1).put("index", 0).put("product_code", 0);
		JSONObject script = new JSONObject().put("reverse", 0).put("action_count", 1).put("actions", new JSONArray().put(action));
		// scene_script is the Base64 of the script JSON, the form the app decodes.
		sc.home.scenes.put(new JSONObject().put("scene_id", "77").put("scene_name", "起床了").put("scene_type", 1).put("scene_logo", "2")
				.put("scene_status", 0).put("template_type", 1).put("is_default", 0).put("exec_mode", "").put("notify_url", "")
				.put("depend_dev_list", new JSONArray().put(new JSONObject().put("dev_id", "1").put("main_flag", "0")))
				.put("scene_script", Base64Codec.encode(script.toString())));
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void tappingASceneRunsItOnTheHub() throws Exception {
		// As MainActivity does at start.
		SceneBiz.init(RuntimeEnvironment.getApplication());
		SceneMainActivity a = Robolectric.buildActivity(SceneMainActivity.class, new Intent()).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.list_my_scene);
		// The count is polled rather than read once, since the grid may still be filling when
		// setup returns.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 4; // the example home's two, this one and the add cell
			}
		}));
		// getView builds a fresh cell for position 2, the seeded scene after the home's two, with
		// the adapter's click handling attached.
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("起床了", ((TextView) cell.findViewById(R.id.txt_scene_name)).getText().toString());
		// The tap goes to the icon, not the whole cell.
		cell.findViewById(R.id.img_scene_icon).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Any recorded command with cmd_type scene_normal and cmd execute counts; its
				// other fields are not checked.
				for (JSONObject c : NewmainEndpoints.of(sc.cloud).commands) {
					if ("scene_normal".equals(c.optString("cmd_type")) && "execute".equals(c.optString("cmd"))) {
						return true;
					}
				}
				return false;
			}
		}));
	}
}
