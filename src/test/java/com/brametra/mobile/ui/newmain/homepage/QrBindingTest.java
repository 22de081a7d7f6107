/*
 * Builds BindCenterDeviceActivity for the smart-TV hub type, taps its scan button and checks that
 * it starts CaptureActivity for a result. It then feeds a scan result back through the shadow.
 * JSON text with chip_id and product_code must start HubBindingActivity carrying both values as
 * extras. Text that is not such JSON must still start an activity, but one without a chip_id
 * extra. Robolectric records started activities instead of running them, so each step is read off
 * the activity's shadow.
 */
package com.brametra.mobile.ui.newmain.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity.CenterDevice;
import com.cy_life.mobile.R;
import com.dtr.zbar.scan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A TV box's QR code, scanned, goes on to the binding with its chip id and product code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class QrBindingTest {

	@Test
	public void scannedCodeOpensTheBindingWithTheHubsIds() {
		// The activity reads its hub type from this extra. The CenterDevice is the ZNDS entry,
		// with the same icon passed for both drawable arguments.
		Intent start = new Intent().putExtra(SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA,
				new CenterDevice(CenterDevice.DEV_TYPE_ZNDS, "智能电视", R.drawable.icon_center_device_znds,
						R.drawable.icon_center_device_znds));
		Activity bind = Robolectric.buildActivity(BindCenterDeviceActivity.class, start).setup().get();
		bind.findViewById(R.id.tv_toScan).performClick();
		// The scanner must be started for a result; receiveResult below needs that recorded
		// request to route the answer back.
		ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

		// Delivers the payload under CaptureActivity.EXTRA_RESULT as if the scanner had returned
		// RESULT_OK.
		shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_RESULT,
				"{\"chip_id\":\"0A0B0C0D0E0F01\",\"product_code\":\"514\"}"));
		// The intent started in reaction to the result, which must be the binding screen carrying
		// both ids.
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(HubBindingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0A0B0C0D0E0F01", next.getStringExtra("chip_id"));
		assertEquals("514", next.getStringExtra("product_code"));
	}

	@Test
	public void aCodeThatIsNoHubsGivesTheBindingNothing() {
		Intent start = new Intent().putExtra(SelectCenterDeviceActivity.EXTRA_KEY_CENTER_DEVICE_DATA,
				new CenterDevice(CenterDevice.DEV_TYPE_ZNDS, "智能电视", R.drawable.icon_center_device_znds,
						R.drawable.icon_center_device_znds));
		Activity bind = Robolectric.buildActivity(BindCenterDeviceActivity.class, start).setup().get();
		bind.findViewById(R.id.tv_toScan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
		// "hello" is not JSON, so there are no ids to pass on.
		shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "hello"));
		Intent next = shadowOf(bind).getNextStartedActivity();
		// next is dereferenced here, so the test also requires that an activity is still started
		// when no ids were read.
		assertEquals(null, next.getStringExtra("chip_id"));
	}
}
