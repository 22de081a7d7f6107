/*
 * Before each test, puts one scene with id "77" into the cloud's home, loads the scenes through
 * SceneBiz into AppRuntime's services, and opens SceneEditActivity on that loaded copy without the
 * add flag. The editor therefore works on an existing scene. Toggling reverse must change the
 * stored script with no save tap. Deleting through the more menu and its confirm dialog must
 * finish the editor and remove the scene from the cloud.
 */
package com.brametra.mobile.ui.newscene;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import cloudstub.CloudState;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** A change of an existing scene is saved at once; the scene is deleted from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SceneModifyTest {
	private SceneCloud sc;
	private SceneEditActivity a;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// One open-switch action for device 1; the same device is listed in depend_dev_list below.
		JSONObject action = new JSONObject().put("addr", "0001").put("cmd", "open").put("cmd_content", "").put("cmd_type", "switch")
				.put("dev_id", 1).put("dev_type", 1).put("index", 0).put("product_code", 0);
		// reverse starts at 0, so the test can see it flip to 1.
		JSONObject script = new JSONObject().put("reverse", 0).put("action_count", 1).put("actions", new JSONArray().put(action));
		// scene_script holds the Base64 of the script JSON, the form the app decodes.
		sc.home.scenes.put(new JSONObject().put("scene_id", "77").put("scene_name", "起床了").put("scene_type", 1).put("scene_logo", "2")
				.put("scene_status", 0).put("template_type", 1).put("is_default", 0).put("exec_mode", "").put("notify_url", "")
				.put("depend_dev_list", new JSONArray().put(new JSONObject().put("dev_id", "1").put("main_flag", "0")))
				.put("scene_script", Base64Codec.encode(script.toString())));
		// As the app does: the scenes are loaded, and a tapped scene opens its editor.
		SceneBiz.init(RuntimeEnvironment.getApplication());
		// Loads the cloud's scenes into AppRuntime.getInstance().services; the loop then takes the
		// one with id "77", the last match winning, or leaves null if it was not loaded.
		SceneBiz.fetchScenes();
		BaseService scene = null;
		for (BaseService s : AppRuntime.getInstance().services) {
			if ("77".equals(s.scene_id)) {
				scene = s;
			}
		}
		a = Robolectric.buildActivity(SceneEditActivity.class, new Intent().putExtra("scene_content", scene)).setup().get();
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void theReverseSwitchIsSavedAtOnce() throws Exception {
		// Only the switch is tapped, never save, so reverse becoming 1 at the cloud shows the
		// change is sent on its own.
		a.findViewById(R.id.rl_auto_switch).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// find looks the scene up by id on every poll, so the updated script is read each
				// time.
				JSONObject s = CloudState.find(sc.home.scenes, "scene_id", "77");
				return new JSONObject(Base64Codec.decode(s.getString("scene_script"))).getInt("reverse") == 1;
			}
		}));
	}

	@Test
	public void theSceneIsDeletedFromItsMenu() throws Exception {
		a.findViewById(R.id.rl_more).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The menu item is found by its text, since the test has no id for it.
		click(menu.getContentView(), "删除场景");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
		// find returns null once no scene with id "77" is left.
		assertNull(CloudState.find(sc.home.scenes, "scene_id", "77"));
	}

	/**
	 * Searches depth-first from v for a TextView whose text equals text, clicks the first one
	 * found and returns true, or returns false if there is none. The caller ignores the result, so
	 * a missing item shows up as the later wait failing.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			v.performClick();
			return true;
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
