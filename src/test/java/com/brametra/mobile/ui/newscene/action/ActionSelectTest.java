/*
 * Before each test, puts one available device, id 5, into DeviceManager's list, then opens
 * ActionSelectListActivity with an empty action list. The test drives that device's row: it
 * selects the row, flips its switch to off, and leaves through the title logo. The result intent
 * must then hold a one-action list for device 5 with cmd close.
 */
package com.brametra.mobile.ui.newscene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.security.SceneCloud;
import com.brametra.sdk.model.user.DumbDev;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A switch device picked and switched in place comes back to the scene as its action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ActionSelectTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		DumbDev light = new DumbDev();
		light.dev_id = 5;
		light.dev_type = 10;
		light.dev_name = "客厅灯";
		light.dev_locate = "客厅";
		light.addr_str = "0005";
		light.b_available = true;
		List<DumbDev> devs = new ArrayList<DumbDev>();
		devs.add(light);
		DeviceManager.setDumpDeviceList(devs, null);
	}

	@After
	public void stop() {
		sc.stop();
	}

	/** The row of the device named name, as the list shows it now. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) v.findViewById(R.id.txt_device_name);
			if (name.equals(t.getText().toString())) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void aSwitchPickedAndTurnedOffIsReturned() {
		ActionSelectListActivity a = Robolectric.buildActivity(ActionSelectListActivity.class,
				new Intent().putExtra("action_content", new ArrayList<BaseAction>())).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_scene_action_select);
		// Tapping the icon area selects the device.
		row(list, "客厅灯").findViewById(R.id.rl_device_select_icon).performClick();
		ImageView mark = (ImageView) row(list, "客厅灯").findViewById(R.id.img_device_select_icon);
		// The selected mark is the background, with no foreground image drawn over it.
		assertEquals(R.drawable.img_scene_action_selected, shadowOf(mark.getBackground()).getCreatedFromResId());
		assertNull("nothing covers the selected mark", mark.getDrawable());
		// The row's reverse switch turns the action from open to close.
		row(list, "客厅灯").findViewById(R.id.img_switch_reverse).performClick();
		// The title logo ends the pick and returns the list.
		a.findViewById(R.id.sub_title_bar_logo).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		@SuppressWarnings("unchecked")
		List<BaseAction> actions = (List<BaseAction>) shadowOf(a).getResultIntent().getSerializableExtra("action_content");
		assertEquals(1, actions.size());
		assertEquals(5, actions.get(0).dev_id);
		assertEquals("close", actions.get(0).cmd);
	}
}
