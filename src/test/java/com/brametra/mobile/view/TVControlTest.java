package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.cy_life.mobile.R;

import cloudstub.NewmainEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: the TV remote's power and volume keys reach the home's TV as commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class TVControlTest extends RestTestBase {

	private static JSONObject sent(Object unused, String cmd) {
		synchronized (cloudstub.DeviceEndpoints.commands) {
			for (JSONObject c : cloudstub.DeviceEndpoints.commands) {
				if (cmd.equals(c.optString("cmd"))) {
					return c;
				}
			}
		}
		return null;
	}

	@Test
	public void powerAndVolumeAreSent() throws Exception {
		// The TV the remote controls: the home's infrared TV.
		com.brametra.sdk.model.user.DumbDev tvDev = new com.brametra.sdk.model.user.DumbDev();
		tvDev.addr_str = "0002";
		tvDev.dev_name = "电视";
		tvDev.ctl_type = "电视";
		com.brametra.mobile.device.DeviceManager.setCurrentTvDevice(tvDev);
		Activity a = host.launch(new Intent(host.app, AboutUsActivity.class));
		final TVControlPopup popup = new TVControlPopup(a);
		popup.show(a);
		final NewmainEndpoints.State tv = NewmainEndpoints.of(cloud);
		View panel = popup.popupWindow.getContentView();
		panel.findViewById(R.id.box_power_btn).performClick(); // with a current TV, power is its "open" key
		waitFor(8000, () -> sent(tv, "open") != null);
		assertEquals("tv", sent(tv, "open").getString("cmd_type"));

		panel.findViewById(R.id.box_volume_up_btn).performClick();
		waitFor(8000, () -> sent(tv, "tv.voice_up") != null);
	}
}
