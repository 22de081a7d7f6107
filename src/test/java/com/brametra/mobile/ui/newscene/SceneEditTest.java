/*
 * Drives SceneEditActivity under Robolectric against a SceneCloud that is started before each test
 * and stopped after it, then checks what reached the cloud's home. A new scene is opened with the
 * default scene and the is_add_scene flag. Its type is picked from the popup read after window
 * focus, and its actions come back through a faked activity result. Each save is followed by
 * SceneCloud.until on the editor finishing before the cloud's scene list or recorded SOS
 * notifications are read. The refused case checks the toast and that the cloud list kept its
 * length.
 */
package com.brametra.mobile.ui.newscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.security.SceneCloud;
import com.brametra.app.cache.CacheDao;
import com.cy_life.mobile.R;

import org.ixvarex.codec.base64.Base64Codec;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** A new scene (type, name, actions) is saved to the cloud; one without actions is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SceneEditTest {
	/**
	 * A new one per test; tests read its home.scenes and st() records to see what the app sent.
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

	/** Opens the editor as the scene grid's add cell does, and picks "回家" in the type popup. */
	private SceneEditActivity addBackHomeScene() {
		// The extras as the add cell passes them: the default scene as content, and is_add_scene
		// set to true.
		Intent i = new Intent().putExtra("scene_content", BaseService.getDefaultScene()).putExtra("is_add_scene", true);
		ActivityController<SceneEditActivity> c = Robolectric.buildActivity(SceneEditActivity.class, i).setup();
		// Focus is given before the popup is read, because the test expects the type picker to be
		// up once the window has focus.
		c.windowFocusChanged(true);
		// getLatestPopupWindow returns the most recent popup the shadow application saw, which
		// here is the scene type picker.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.ll_scene_backHome).performClick();
		return c.get();
	}

	/**
	 * One action that switches device 1 at address "0001" open, with empty content; its dev_id 1
	 * is what the saved depend_dev_list is checked against.
	 */
	private static ArrayList<BaseAction> oneLightOn() {
		BaseAction a = new BaseAction();
		a.dev_id = 1;
		a.dev_type = 1;
		a.addr = "0001";
		a.cmd_type = "switch";
		a.cmd = "open";
		a.cmd_content = "";
		ArrayList<BaseAction> list = new ArrayList<BaseAction>();
		list.add(a);
		return list;
	}

	@Test
	public void aNewSceneWithItsActionsIsSaved() throws Exception {
		final SceneEditActivity a = addBackHomeScene();
		// Runs the posted main-looper work so the layout after the type pick is settled before
		// visibility is measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the new scene's content shows", a.findViewById(R.id.add_scene_action).getGlobalVisibleRect(new Rect()));
		((EditText) a.findViewById(R.id.edit_new_scene_name)).setText(" 到家了 ");
		// Tapping add action starts the action picker for a result; the picker itself never runs,
		// and its result is faked below.
		a.findViewById(R.id.add_scene_action).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// Delivers oneLightOn as the picker's RESULT_OK data under "action_content", the key the
		// editor reads.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("action_content", oneLightOn()));
		a.findViewById(R.id.rl_save).performClick();
		// until is asserted true, so the test fails unless the editor finishes, and the cloud is
		// read only after that.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
		assertEquals("添加场景成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = null;
		// The test takes the scene with logo "6" as the one it added; if several match the last
		// one wins, and if none matches, saved stays null and the next line throws.
		for (int i = 0; i < sc.home.scenes.length(); i++) {
			if ("6".equals(sc.home.scenes.getJSONObject(i).optString("scene_logo"))) {
				saved = sc.home.scenes.getJSONObject(i);
			}
		}
		// The name was typed as " 到家了 " with spaces around it, so this shows it is trimmed before
		// saving.
		assertEquals("到家了", saved.getString("scene_name"));
		assertEquals(1, saved.getInt("scene_type"));
		// scene_script is stored as Base64-encoded JSON; decoding it gives an object with
		// action_count and the actions array.
		JSONObject script = new JSONObject(Base64Codec.decode(saved.getString("scene_script")));
		assertEquals(1, script.getInt("action_count"));
		assertEquals("open", script.getJSONArray("actions").getJSONObject(0).getString("cmd"));
		// depend_dev_list follows from the actions: the one action's dev_id 1 appears there as the
		// string "1".
		assertEquals("1", saved.getJSONArray("depend_dev_list").getJSONObject(0).getString("dev_id"));
	}

	@Test
	public void anSosSceneNotifiesItsContactsAndIsListed() throws Exception {
		// As the login's family-member load does.
		HomeDataManager.initHomeInfo(CacheDao.homeVer, CacheDao.pendingHomeVer);
		// The same steps as addBackHomeScene, but the popup's SOS entry is picked; the home info
		// loaded above gives the contact label its name.
		Intent i = new Intent().putExtra("scene_content", BaseService.getDefaultScene()).putExtra("is_add_scene", true);
		ActivityController<SceneEditActivity> c = Robolectric.buildActivity(SceneEditActivity.class, i).setup();
		c.windowFocusChanged(true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_scene_sos).performClick();
		final SceneEditActivity a = c.get();
		TextView contacts = (TextView) a.findViewById(R.id.tv_contact);
		// Before any edit, the contact label shows a single name.
		assertEquals("家长", contacts.getText().toString());
		a.findViewById(R.id.rl_contact).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		// The contact row opens the action editor with the SOS action; the test edits that same
		// action object and hands it back.
		BaseAction sos = (BaseAction) edit.intent.getSerializableExtra("action_content");
		// cmd_content is JSON with user_count 2 and two mobiles; the label below then shows two
		// names joined by a comma.
		sos.cmd_content = new JSONObject().put("user_count", 2).put("user_list", new JSONArray()
				.put(new JSONObject().put("mobile", "13800000000")).put(new JSONObject().put("mobile", "13800000001"))).toString();
		shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("action_content", sos));
		assertEquals("家长,家人", contacts.getText().toString());
		a.findViewById(R.id.rl_save).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting on both the editor finishing and a recorded notification keeps the read
				// below from finding an empty list.
				return a.isFinishing() && !sc.st().sosNotifies.isEmpty();
			}
		}));
		JSONArray notified = sc.st().sosNotifies.get(0).getJSONArray("user_list");
		assertEquals(2, notified.length());
		// The order is kept: the second mobile given is the second one notified.
		assertEquals("13800000001", notified.getJSONObject(1).getString("mobile"));
		// the scene grid lists it after the home's two scenes (and before the add cell)
		SceneBiz.init(RuntimeEnvironment.getApplication()); // as MainActivity does at start
		final GridView grid = (GridView) Robolectric.buildActivity(SceneMainActivity.class, new Intent()).setup().get()
				.findViewById(R.id.list_my_scene);
		// Four cells: the home's two scenes, the new SOS scene and the add cell, so the new scene
		// is at index 2.
		assertTrue(SceneCloud.until(() -> grid.getAdapter().getCount() == 4));
		assertEquals("SOS场景", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.txt_scene_name)).getText().toString());
	}

	@Test
	public void aSceneWithoutActionsIsNotSent() {
		// The count is taken first, so the check does not depend on how many scenes the home
		// starts with.
		int before = sc.home.scenes.length();
		SceneEditActivity a = addBackHomeScene();
		// Saving with no action picked is refused in the editor.
		a.findViewById(R.id.rl_save).performClick();
		assertEquals("动作列表不能为空", ShadowToast.getTextOfLatestToast());
		// An unchanged length means no scene reached the cloud.
		assertEquals(before, sc.home.scenes.length());
	}

	@Test
	public void theReverseSwitchShowsItsState() {
		SceneEditActivity a = addBackHomeScene();
		ImageView reverse = (ImageView) a.findViewById(R.id.auto_switch_reverse);
		// Toggles reverse on a scene that has not been saved yet.
		a.findViewById(R.id.rl_auto_switch).performClick();
		assertNull("no image is drawn over the switch's state", reverse.getDrawable());
		// The on state is shown as the view's background, img_switch_reverse_on, with no
		// foreground image drawn over it.
		assertEquals(R.drawable.img_switch_reverse_on, shadowOf(reverse.getBackground()).getCreatedFromResId());
	}
}
