/*
 * Runs SceneEditActivity under Robolectric against a SceneCloud. In start, the stub's home and
 * DeviceManager are both seeded with one available super-key device, id 21 at address "0021". One
 * test loads an existing scene, "77", through SceneBiz as the app does, then renames it, schedules
 * it and binds it to a key. Each change is checked on screen and in the stub's scenes, timers and
 * dev_cr lists. The other two tests build a new scene from BaseService.getDefaultScene, add one
 * light action through the action picker's result, and save. With the stub stopped, the save must
 * report failure; with it running, the saved scene must carry its schedule and reverse flag.
 * Dialogs and popups are reached as Robolectric's latest dialog or popup window.
 */
package com.brametra.mobile.ui.newscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.security.SceneCloud;
import com.brametra.mobile.ui.wheelview.WheelView;
import com.brametra.sdk.IdRes;
import com.brametra.sdk.model.user.DumbDev;
import com.cy_life.mobile.R;

import cloudstub.CloudState;
import cloudstub.DeviceEndpoints;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Rename, daily schedule (cron text), super keys with the beep test, and the reverse flag of a new scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SceneDetailTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// The key is seeded both in the stub's home and in DeviceManager's list, so the device
		// exists on both sides.
		sc.home.dumbDevs.put(CloudState.dumbDev(21, 2, "超键", "客厅", "0021", ""));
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

	/**
	 * A switch-open action on device 1 at address "0001"; it is the only action each new scene is
	 * given.
	 */
	private static BaseAction lightOn() {
		BaseAction a = new BaseAction();
		a.dev_id = 1;
		a.dev_type = 1;
		a.addr = "0001";
		a.cmd_type = "switch";
		a.cmd = "open";
		a.cmd_content = "";
		return a;
	}

	/** The scene "起床了" in the cloud, loaded as the app loads scenes, opened in its editor. */
	private SceneEditActivity openExisting() throws Exception {
		// The scene's action list with reverse 0. It is Base64-encoded into scene_script, the form
		// in which the stub stores scenes.
		JSONObject script = new JSONObject().put("reverse", 0).put("action_count", 1)
				.put("actions", new JSONArray().put(new JSONObject().put("addr", "0001").put("cmd", "open").put("cmd_content", "")
						.put("cmd_type", "switch").put("dev_id", 1).put("dev_type", 1).put("index", 0).put("product_code", 0)));
		sc.home.scenes.put(new JSONObject().put("scene_id", "77").put("scene_name", "起床了").put("scene_type", 1).put("scene_logo", "2")
				.put("scene_status", 0).put("template_type", 1).put("is_default", 0).put("exec_mode", "").put("notify_url", "")
				.put("depend_dev_list", new JSONArray()).put("scene_script", Base64Codec.encode(script.toString())));
		// init comes before fetchScenes. The loop below reads AppRuntime's services immediately,
		// so the scenes must be loaded when fetchScenes returns.
		SceneBiz.init(RuntimeEnvironment.getApplication());
		SceneBiz.fetchScenes();
		BaseService scene = null;
		for (BaseService s : AppRuntime.getInstance().services) {
			if ("77".equals(s.scene_id)) {
				scene = s;
			}
		}
		return Robolectric.buildActivity(SceneEditActivity.class, new Intent().putExtra("scene_content", scene)).setup().get();
	}

	/** Opens the timer dialog from its row, turns the wheels to h:m, picks the repeat type and confirms. */
	private static void schedule(SceneEditActivity a, int h, int m, int type) {
		a.findViewById(R.id.rl_time_control).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.start_time_hour)).setCurrentItem(h);
		((WheelView) d.findViewById(R.id.start_time_mins)).setCurrentItem(m);
		ListView repeat = (ListView) d.findViewById(R.id.spinner_repeat_type);
		repeat.getAdapter().getView(type, null, repeat).findViewById(R.id.select_spinner_layout).performClick();
		d.findViewById(R.id.positive_button).performClick();
	}

	private JSONObject timerOf(String sceneId) throws Exception {
		// Looks up the stub's timer for sceneId by uc_scene_id while holding the stub's state
		// lock.
		JSONArray timers = NewmainEndpoints.of(sc.cloud).timers;
		synchronized (sc.cloud.state) {
			return CloudState.find(timers, "uc_scene_id", sceneId);
		}
	}

	/**
	 * Searches v depth first for the first TextView with exactly text and returns what
	 * performClick gives. Returns false if no view matches. It picks popup menu items by their
	 * label.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anExistingSceneIsRenamedScheduledAndBoundToAKeyAtOnce() throws Exception {
		final SceneEditActivity a = openExisting();
		final TextView name = (TextView) a.findViewById(R.id.tv_scene_name);
		a.findViewById(R.id.rl_more).performClick();
		// The more button opens a popup menu, and its rename item is picked by its label.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑场景名");
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(IdRes.et_content)).setText("早安");
		input.findViewById(IdRes.btn_ok).performClick();
		// Waits for the new name to reach the editor's title.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "早安".equals(name.getText().toString());
			}
		}));
		// The stub's copy of scene 77 must carry the new name too, so the rename reached the
		// cloud.
		assertEquals("早安", CloudState.find(sc.home.scenes, "scene_id", "77").getString("scene_name"));

		final TextView time = (TextView) a.findViewById(R.id.txt_auto_run_time);
		// 7:30 with type 1 must give the workday label on screen and the cron text "30 7 * * *
		// workday" in the stub, minute first.
		schedule(a, 7, 30, 1);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return "仅工作日 07:30".equals(time.getText().toString());
			}
		}));
		assertEquals("30 7 * * * workday", timerOf("77").getString("cron_tab"));

		// The super-key dialog: the beep button makes the key device beep, a ticked key is bound.
		a.findViewById(R.id.rl_super_key_control).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView keys = (ListView) d.findViewById(R.id.listview);
		// Clicks the beep icon of row 0 in a row view freshly built by the adapter. The wait finds
		// the first beep command to address "0021" and passes only if its cmd_type is "conf".
		keys.getAdapter().getView(0, null, keys).findViewById(R.id.beep_icon).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// DeviceEndpoints.commands is static and is locked while it is iterated.
				synchronized (DeviceEndpoints.commands) {
					for (JSONObject c : DeviceEndpoints.commands) {
						if ("beep".equals(c.optString("cmd")) && "0021".equals(c.optString("addr"))) {
							return "conf".equals(c.getString("cmd_type"));
						}
					}
				}
				return false;
			}
		}));
		// Ticks row 1 through an item click at position 1 with id 1; the label then shown is the
		// device name followed by the key's name.
		keys.performItemClick(keys.getAdapter().getView(1, null, keys), 1, 1);
		d.findViewById(R.id.positive_button).performClick();
		final TextView key = (TextView) a.findViewById(R.id.txt_relative_super_key);
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return "超键 1号键".equals(key.getText().toString());
			}
		}));
		// Exactly one dev_cr record must exist, linking the key to scene 77.
		JSONArray crs = sc.home.list("dev_cr");
		assertEquals(1, crs.length());
		assertEquals("77", crs.getJSONObject(0).getString("uc_scene_id"));
	}

	@Test
	public void aNewSceneSavedWithoutNetworkReportsTheFailure() throws Exception {
		// is_add_scene opens the default scene as a new one, so the save adds a scene instead of
		// updating one.
		Intent i = new Intent().putExtra("scene_content", BaseService.getDefaultScene()).putExtra("is_add_scene", true);
		ActivityController<SceneEditActivity> c = Robolectric.buildActivity(SceneEditActivity.class, i).setup();
		// Window focus is given before the popup is read, so the popup is shown; a choice in it is
		// clicked before editing starts.
		c.windowFocusChanged(true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_scene_backHome)
				.performClick();
		SceneEditActivity a = c.get();
		ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
		actions.add(lightOn());
		a.findViewById(R.id.add_scene_action).performClick();
		// The action picker was started for a result, so returning one light action under
		// action_content fills the scene.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("action_content", actions));
		// With the stub stopped, the add request cannot succeed; only the start of the toast is
		// checked.
		sc.cloud.stop();
		a.findViewById(R.id.rl_save).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				String toast = ShadowToast.getTextOfLatestToast();
				return toast != null && toast.startsWith("添加场景失败");
			}
		}));
	}

	@Test
	public void aNewSceneIsSavedWithItsScheduleAndReverseFlag() throws Exception {
		Intent i = new Intent().putExtra("scene_content", BaseService.getDefaultScene()).putExtra("is_add_scene", true);
		ActivityController<SceneEditActivity> c = Robolectric.buildActivity(SceneEditActivity.class, i).setup();
		c.windowFocusChanged(true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_scene_backHome)
				.performClick();
		final SceneEditActivity a = c.get();
		ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
		actions.add(lightOn());
		a.findViewById(R.id.add_scene_action).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("action_content", actions));
		a.findViewById(R.id.rl_auto_switch).performClick();
		schedule(a, 18, 5, 0);
		// Type 0 gives the every-day label, and 18:05 shows at once, before any save.
		assertEquals("每天 18:05", ((TextView) a.findViewById(R.id.txt_auto_run_time)).getText().toString());
		a.findViewById(R.id.rl_save).performClick();
		// The editor finishing is the sign that the save succeeded.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
		// The new scene is found by scene_logo "6" because its id is given by the stub only at
		// save.
		JSONObject saved = CloudState.find(sc.home.scenes, "scene_logo", "6");
		// reverse is read from the Base64-decoded script; it must be 1, where the script of the
		// existing scene in openExisting has 0.
		assertEquals(1, new JSONObject(Base64Codec.decode(saved.getString("scene_script"))).getInt("reverse"));
		// The new scene's timer must carry "5 18 * * * everyday", with minute 5 before hour 18.
		assertEquals("5 18 * * * everyday", timerOf(saved.getString("scene_id")).getString("cron_tab"));
	}

}
