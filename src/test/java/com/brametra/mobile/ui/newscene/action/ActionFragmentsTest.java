/*
 * Opens ActionEditActivity through Robolectric for actions built the same way the action list
 * builds them, and checks both what preview sends and what back returns. A SceneCloud stub is
 * started before each test; the static command log of DeviceEndpoints and the LED mode cache are
 * reset around it, because both outlive a single test. Each test sets an editor's wheels or radio
 * buttons, taps preview, polls the stub until the device state or command appears, then presses
 * back and reads the edited action from the activity's result intent.
 */
package com.brametra.mobile.ui.newscene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.security.SceneCloud;
import com.brametra.mobile.ui.wheelview.WheelView;
import com.brametra.sdk.ledcache.LedModeCache;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The LED (modes from the cloud), music station, TV and air-conditioner editors; preview reaches the hub at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ActionFragmentsTest {
	/**
	 * Stub cloud for the scene screens; stopped after each test.
	 */
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
		// The device command log is static and shared, so it is emptied first and sent() sees only
		// this test's commands.
		DeviceEndpoints.commands.clear();
	}

	@After
	public void stop() {
		sc.stop();
		// Cleared so LED modes loaded by one test are not seen by the next.
		LedModeCache.clear();
	}

	/** The row's default action, as the action list builds it for a device of the (virtual) type. */
	private static BaseAction actionOf(int id, int type, String addr, String ctlType) {
		// Only the id, type, address and control type are set; an empty family member list is
		// passed.
		DumbDev d = new DumbDev();
		d.dev_id = id;
		d.dev_type = type;
		d.addr_str = addr;
		d.ctl_type = ctlType;
		return ActionHelper.buildDevAction(d, new ArrayList<com.brametra.sdk.model.user.FamilyMemberInfo>());
	}

	/**
	 * setup() runs create, start and resume, so views and the editor's first loads are in place
	 * when this returns.
	 */
	private static ActionEditActivity open(BaseAction action) {
		return Robolectric.buildActivity(ActionEditActivity.class, new Intent().putExtra("action_content", action)).setup().get();
	}

	/** Back hands the edited action to the caller. */
	private static BaseAction back(ActionEditActivity a) {
		// Only a key-down is sent; the result intent's action_content extra carries the edited
		// action.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (BaseAction) shadowOf(a).getResultIntent().getSerializableExtra("action_content");
	}

	/**
	 * Polling is delegated to SceneCloud, which sets the wait's limit.
	 */
	private static boolean until(Callable<Boolean> c) throws Exception {
		return SceneCloud.until(c);
	}

	private static JSONObject sent(String cmdType) {
		// The log is locked while walking it, as request threads may be adding commands.
		synchronized (DeviceEndpoints.commands) {
			for (JSONObject c : DeviceEndpoints.commands) {
				if (cmdType.equals(c.optString("cmd_type"))) {
					return c;
				}
			}
		}
		// Null when no command of this type was recorded.
		return null;
	}

	@Test
	public void anLedModeComesFromTheCloudAndIsPreviewed() throws Exception {
		sc.home.dumbDevs.put(CloudState.dumbDev(26, 26, "彩灯", "客厅", "0026", ""));
		// Two modes: the first encodes r255 g180 b0 w40, the second r255 g0 b0 w10 (w is 40 - 30 *
		// i).
		JSONArray modes = new JSONArray();
		String[] names = { "暖光", "红光" };
		for (int i = 0; i < 2; i++) {
			modes.put(new JSONObject().put("name", names[i]).put("mode_id", i + 1).put("is_default", 1).put("img_url", "")
					.put("content", Base64Codec.encode(new JSONObject().put("r", 255).put("g", i == 0 ? 180 : 0).put("b", 0)
							.put("w", 40 - 30 * i).toString())));
		}
		// The modes are stored per device id and address and match the device registered above.
		sc.home.list("led_patterns").put(new JSONObject().put("dev_id", 26).put("dev_addr", "0026").put("led_list", modes));
		BaseAction led = actionOf(26, 26, "0026", "");
		final ActionEditActivity a = open(led);
		final RadioButton adjust = (RadioButton) a.findViewById(R.id.rb_adjust);
		// The label only reads as the first mode once the modes have arrived from the cloud.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return "打开暖光".equals(adjust.getText().toString());
			}
		}));
		adjust.performClick();
		((WheelView) a.findViewById(R.id.wheel_view_led_color_mode)).setCurrentItem(1);
		// Picking wheel item 1 relabels the radio button with the second mode's name.
		assertEquals("打开红光", adjust.getText().toString());
		a.findViewById(R.id.btn_preview).performClick();
		// The preview reaches the device's state in the stub: r 255 and w 10 are the second mode's
		// values.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject st = CloudState.find(sc.home.dumbDevs, "id", 26).optJSONObject("state");
				return st != null && st.optInt("r") == 255 && st.optInt("w") == 10;
			}
		}));
		// The returned action holds the second mode's colours as r,g,b,w: 255,0,0,10.
		BaseAction back = back(a);
		assertEquals("adjust", back.cmd);
		assertEquals("255,0,0,10", back.cmd_content);
	}

	@Test
	public void anLedWithNoModesAtTheCloudOpensWithAnEmptyWheel() throws Exception {
		// No led_patterns entry exists for device 24.
		final ActionEditActivity a = open(actionOf(24, 24, "0024", ""));
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return "获取LED灯模式完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
		}));
		// With no modes loaded the wheel's adapter holds zero items.
		assertEquals(0, ((WheelView) a.findViewById(R.id.wheel_view_led_color_mode)).getViewAdapter().getItemsCount());
	}

	@Test
	public void anLedOpenedWithTheCloudDownShowsTheFailedLoad() throws Exception {
		// Only the stub's server is stopped, so the mode request fails and the failure toast is
		// shown.
		sc.cloud.stop();
		open(actionOf(24, 24, "0024", ""));
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
				return toast != null && toast.startsWith("获取LED灯模式失败");
			}
		}));
	}

	@Test
	public void anLedAdjustActionWithAnEmptyModeListOpensAndCanBeAdjusted() throws Exception {
		// An entry exists for device 24, but its mode list is empty.
		sc.home.list("led_patterns").put(new JSONObject().put("dev_id", 24).put("dev_addr", "0024").put("led_list", new JSONArray()));
		BaseAction led = actionOf(24, 24, "0024", "");
		// The action opens as an adjust with content 40 while no mode is loaded.
		led.cmd = "adjust";
		led.cmd_content = "40";
		final ActionEditActivity a = open(led);
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return "获取LED灯模式完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
		}));
		// Switching to close and back to adjust must still yield an adjust action.
		a.findViewById(R.id.rb_close).performClick();
		a.findViewById(R.id.rb_adjust).performClick();
		assertEquals("adjust", back(a).cmd);
	}

	@Test
	public void aMusicStationIsPreviewedOnTheSpeaker() throws Exception {
		final ActionEditActivity a = open(actionOf(60, 27, "0060", ""));
		((WheelView) a.findViewById(R.id.wheel_view_station)).setCurrentItem(3);
		// Wheel item 3 is the station the label names and the command sends as ktv.
		assertEquals("播放KTV热门电台", ((RadioButton) a.findViewById(R.id.rb_play_station)).getText().toString());
		final View progress = a.findViewById(R.id.progress);
		a.findViewById(R.id.btn_preview).performClick();
		// The progress view being gone marks the end of the preview request; the stub must have
		// recorded a command by then.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return progress.getVisibility() == View.GONE && !NewmainEndpoints.of(sc.cloud).commands.isEmpty();
			}
		}));
		JSONObject cmd = NewmainEndpoints.of(sc.cloud).commands.get(0);
		assertEquals("music_box", cmd.getString("cmd_type"));
		assertEquals("ktv", cmd.getString("cmd"));
		assertEquals("0060", cmd.getString("addr"));
		// Picking stop turns the action into pause.
		a.findViewById(R.id.rb_stop_playing).performClick();
		assertEquals("pause", back(a).cmd);
	}

	@Test
	public void theTvPlaysFavouritesOnPreview() throws Exception {
		ActionEditActivity a = open(actionOf(70, 10001, "0070", ""));
		a.findViewById(R.id.rb_play_favorites).performClick();
		a.findViewById(R.id.btn_preview).performClick();
		// The TV preview is checked through the stub's TV state for this home.
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				JSONObject tv = NewmainEndpoints.of(sc.cloud).tv.get(sc.home.id);
				return tv != null && "play.favorite".equals(tv.optString("video_type"));
			}
		}));
		assertEquals("play.favorite", back(a).cmd);
	}

	@Test
	public void theAirConditionerModeAndTemperatureArePreviewed() throws Exception {
		// The air conditioner is registered at the stub, so the preview can change its state
		// there.
		sc.home.dumbDevs.put(CloudState.dumbDev(40, 11, "空调", "卧室", "0040", "空调"));
		ActionEditActivity a = open(actionOf(40, 10003, "0040", "空调"));
		((WheelView) a.findViewById(R.id.wheel_view_ac_mode)).setCurrentItem(3);
		((WheelView) a.findViewById(R.id.wheel_view_temp)).setCurrentItem(12);
		// Wheel item 3 and temperature item 12 give the label 打开28℃制热.
		assertEquals("打开28℃制热", ((RadioButton) a.findViewById(R.id.rb_open)).getText().toString());
		a.findViewById(R.id.btn_preview).performClick();
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject st = CloudState.find(sc.home.dumbDevs, "id", 40).optJSONObject("state");
				return st != null && st.optInt("status") == 1;
			}
		}));
		// The preview sends an air_c command whose content for this choice is 4,28,1,0.
		assertEquals("4,28,1,0", sent("air_c").getString("cmd_content"));
		a.findViewById(R.id.rb_close).performClick();
		BaseAction back = back(a);
		assertEquals("close", back.cmd);
		// After picking close, the returned content is 1,26,1,0, not the previewed 4,28,1,0.
		assertEquals("1,26,1,0", back.cmd_content);
	}
}
