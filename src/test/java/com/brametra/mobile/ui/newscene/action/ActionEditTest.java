/*
 * Opens ActionEditActivity on a BaseAction passed as action_content. For a curtain it checks that
 * an edited preview changes the device's state at the cloud, and that the back key returns the
 * edited action as RESULT_OK. A second test checks that an action of another type still opens the
 * editor. The curtain device 9 is put in the cloud's home first, so the preview's effect can be
 * seen.
 */
package com.brametra.mobile.ui.newscene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.security.SceneCloud;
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

import java.util.concurrent.Callable;

/** A curtain action is edited, previewed on the hub at once, and handed back to the scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ActionEditTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// The curtain starts at status 1, so a close preview shows as status 0.
		sc.home.dumbDevs.put(CloudState.dumbDev(9, 9, "窗帘", "客厅", "0009", "").put("state", new JSONObject().put("status", 1)));
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void aCurtainActionIsPreviewedAndReturned() throws Exception {
		BaseAction curtain = new BaseAction();
		curtain.dev_id = 9;
		curtain.dev_type = 9;
		curtain.addr = "0009";
		curtain.cmd_type = "curtain";
		curtain.cmd = "open";
		curtain.cmd_content = "";
		final ActionEditActivity a = Robolectric.buildActivity(ActionEditActivity.class,
				new Intent().putExtra("action_content", curtain)).setup().get();
		// Switches the action from open to close before the preview.
		a.findViewById(R.id.rb_curtain_close).performClick();
		a.findViewById(R.id.btn_preview).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Polls the device's stored state; 0 after starting at 1 means the preview reached
				// the device.
				return CloudState.find(sc.home.dumbDevs, "id", 9).getJSONObject("state").getInt("status") == 0;
			}
		}));
		// Back is sent straight through onKeyDown; the editor finishes and sets its result itself.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		BaseAction back = (BaseAction) shadowOf(a).getResultIntent().getSerializableExtra("action_content");
		assertEquals("close", back.cmd);
		// The device stays 9; only cmd changed.
		assertEquals(9, back.dev_id);
	}

	@Test
	public void anActionOfATypeWithoutAnEditorOpens() throws Exception {
		// A light with no cmd_type or addr; the test only needs the editor to stay open for it.
		BaseAction light = new BaseAction();
		light.dev_id = 1;
		light.dev_type = 1;
		light.cmd = "open";
		ActionEditActivity a = Robolectric.buildActivity(ActionEditActivity.class,
				new Intent().putExtra("action_content", light)).setup().get();
		assertFalse(a.isFinishing());
	}
}
