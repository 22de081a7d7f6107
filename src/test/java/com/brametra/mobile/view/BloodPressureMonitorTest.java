/*
 * Covers the blood-pressure monitor through its pop-up panel and its reading parser. The first
 * test picks a family member for the A key on the panel, then waits for the binding to reach the
 * stub's udr list and the app's userControlDevs list. The second test builds a raw frame and
 * checks the grade that BloodPressureData derives from it.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.sdk.command.code.CommandCodes;
import com.brametra.sdk.model.user.BloodPressureData;
import com.brametra.sdk.model.user.DumbDev;
import com.cy_life.mobile.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The blood-pressure monitor's A key is given to a family member, and the app's list holds it; its readings are graded by band. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class BloodPressureMonitorTest extends RestTestBase {

	@Test
	public void keyAGoesToTheChosenMember() throws Exception {
		loadMembers();
		// Any activity will do as the pop-up's host; only its context is used here.
		Activity a = host.launch(new Intent(host.app, AboutUsActivity.class));
		DumbDev monitor = new DumbDev();
		monitor.dev_id = 7;
		// Only dev_id is set on the monitor, and it must come back as 7 in the binding.
		BloodPressureMonitorPopWin pop = new BloodPressureMonitorPopWin(a, monitor);
		// popView is private, so reflection reads it to reach the panel's buttons.
		java.lang.reflect.Field f = BloodPressureMonitorPopWin.class.getDeclaredField("popView");
		f.setAccessible(true);
		android.view.View panel = (android.view.View) f.get(pop);
		panel.findViewById(R.id.rl_user_first).performClick();
		// The second item of the member dialog is the member whose name then shows as 家人.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("家人", ((TextView) panel.findViewById(R.id.txt_user_first)).getText().toString());
		panel.findViewById(R.id.edt_user_ok).performClick();

		// The stub's udr list gets one binding: that member's user id, device 7, channel 1.
		final JSONArray udr = home.list("udr");
		waitFor(8000, () -> udr.length() == 1);
		assertEquals(cloud.state.accounts.get("13800000001").userId, udr.getJSONObject(0).getString("user_id"));
		assertEquals(7, udr.getJSONObject(0).getInt("dev_id"));
		assertEquals(1, udr.getJSONObject(0).getInt("dev_channel"));
		// the pushed binding reaches the list the monitor's page shows
		waitFor(8000, () -> {
			// The app's own list is filled by the push, so it is polled until the same binding
			// appears in it.
			java.util.List<com.brametra.mobile.sdk.model.UserControlDev> keys = AppRuntime.getInstance().userControlDevs;
			return keys != null && keys.size() == 1 && keys.get(0).dev_id == 7 && keys.get(0).dev_channel == 1
					&& cloud.state.accounts.get("13800000001").userId.equals(keys.get(0).user_id);
		});
	}

	@Test
	public void readingOf120Over89IsGradedHighNormal() {
		// The frame is just long enough to hold the values at offsets codeUpperT + 4 and + 5;
		// every other byte stays 0.
		byte[] frame = new byte[CommandCodes.codeUpperT + 9];
		// 120 and 89 both fit a signed byte, so no cast is needed.
		frame[CommandCodes.codeUpperT + 4] = 120;
		frame[CommandCodes.codeUpperT + 5] = 89;
		BloodPressureData bp = new BloodPressureData();
		bp.set_data(frame, "");
		assertEquals(5, bp.blood_pressure_result);// 偏高, not 轻度 (1)
	}
}
