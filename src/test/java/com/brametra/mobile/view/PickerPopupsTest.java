/*
 * Tests the Wi-Fi list dialog and the device-relation popup through the screens that open them,
 * and also the brand and model picker. Each test sets up system or cloud state, opens the picker,
 * lays out its `ListView` so its rows exist, picks a row, and checks where the choice went: the
 * Wi-Fi name field, the home's `dev_cr` list, a handler message, or commands sent to the air
 * conditioner. The brand tests wait on the picker's own asynchronous loads before tapping.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.device.DumbDevInfoActivity;
import com.brametra.mobile.ui.newmain.homepage.ConfigureDeviceWiFiActivity;
import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.cy_life.mobile.R;

import cloudstub.CloudState;
import cloudstub.DeviceEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi list and the device-relation picker, as the screens that open them use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class PickerPopupsTest extends RestTestBase {

	/**
	 * Adds a distance sensor (id and type 33, address "0033") to the home before the app loads, so
	 * the sensor screen below has a cloud record to match.
	 */
	@Override
	protected void seed() throws Exception {
		home.dumbDevs.put(CloudState.dumbDev(33, 33, "距离感应器", "客厅", "0033", ""));
	}

	/** The rows of list, laid out as shown. */
	private static ListView laidOut(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 600, 800);
		return lv;
	}

	/**
	 * `position` is a child index, which equals the adapter position only while the list is
	 * scrolled to the top, as it is after `laidOut`.
	 */
	private static String rowText(ListView lv, int position, int textId) {
		return ((TextView) lv.getChildAt(position).findViewById(textId)).getText().toString();
	}

	@Test
	public void aNetworkPickedFromTheScanFillsTheWifiName() throws Exception {
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connected = ShadowWifiInfo.newInstance();
		shadowOf(connected).setSSID("home-ap");
		shadowOf(wifi).setConnectionInfo(connected);
		// Two access points share the name `home-ap`, one has an empty name, and `guest` is open;
		// the list is expected to show one row per name and to drop the nameless one, leaving 2
		// rows.
		ScanResult home1 = ShadowScanResult.newInstance("home-ap", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412);
		ScanResult home2 = ShadowScanResult.newInstance("home-ap", "00:00:00:00:00:02", "[WPA2-PSK-CCMP]", -70, 2437);
		ScanResult hidden = ShadowScanResult.newInstance("", "00:00:00:00:00:03", "[ESS]", -50, 2462);
		ScanResult guest = ShadowScanResult.newInstance("guest", "00:00:00:00:00:04", "[ESS]", -60, 2462);
		shadowOf(wifi).setScanResults(Arrays.asList(home1, home2, hidden, guest));
		// The configure screen needs a launched activity to start from, and is opened for a
		// smart-speaker center device.
		ConfigureDeviceWiFiActivity.start(host.launch(new Intent(host.app, AboutUsActivity.class)), new SelectCenterDeviceActivity.CenterDevice(
				SelectCenterDeviceActivity.CenterDevice.DEV_TYPE_ZNYX, "智能音箱", 0, 0));
		host.run(200);

		host.tap(host.byId("tv_wifi_name"));
		ListView lv = laidOut((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_wifi_list));
		// one row a name, hidden networks left out; the connected one in blue, a secured one locked
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("home-ap", rowText(lv, 0, R.id.wifi_name));
		assertEquals(0xff3389fd, ((TextView) lv.getChildAt(0).findViewById(R.id.wifi_name)).getCurrentTextColor());
		// Row 0 has WPA2 in its capabilities and shows the lock; row 1, `guest`, has only ESS and
		// does not.
		assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.view_wifi_has_pwd).getVisibility());
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.view_wifi_has_pwd).getVisibility());

		// Picking `guest` must close the dialog and copy its name into the field.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		host.run(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("guest", ((TextView) host.byId("tv_wifi_name")).getText().toString());
	}

	@Test
	public void aSpeakerPickedForTheDistanceSensorIsRelated() throws Exception {
		// Built to match the sensor seeded in `seed`, so the screen and the cloud refer to the
		// same device 33.
		DumbDev sensor = new DumbDev();
		sensor.dev_id = 33;
		sensor.dev_type = 33;
		sensor.addr_str = "0033";
		sensor.dev_name = "距离感应器";
		Intent i = new Intent(host.app, DumbDevInfoActivity.class);
		i.putExtra("dev_id", 33);
		i.putExtra("dev", sensor);
		host.launch(i);
		host.run(200);

		// Opens the popup that lists the home's speakers and TV boxes to relate to the sensor.
		host.tap(host.byId("layout_distance_sensor_related_add"));
		ListView lv = laidOut((ListView) shadowOf(host.app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_dev_scene_list));
		WiseDev speaker = WiseDevMgr.speakers.get(0);
		assertEquals(1, lv.getAdapter().getCount()); // the home's one speaker; no TV box
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertFalse(shadowOf(host.app).getLatestPopupWindow().isShowing());

		// Live list of relations in the cloud's home record; it grows when the app's request
		// arrives.
		final JSONArray rel = home.list("dev_cr");
		waitFor(8000, () -> rel.length() == 1);
		assertEquals("33", rel.getJSONObject(0).getString("dev_id"));
		// The relation is expected on channel "2" and keyed to the speaker's id in `uc_id`.
		assertEquals("2", rel.getJSONObject(0).getString("dev_channel"));
		assertEquals(speaker.dev_id, rel.getJSONObject(0).getString("uc_id"));
		// the pushed relation shows in the sensor's list
		waitFor(8000, () -> {
			// The related list may not exist until the pushed relation arrives, hence the null
			// check.
			ListView related = (ListView) host.byId("lv_distance_sensor_related");
			return related != null && related.getAdapter().getCount() == 1;
		});
	}

	/** The brand picker of a TV (2) and an air conditioner (6): a brand's model files are tested and one is picked. */
	@Test
	public void aBrandsModelFileIsPicked() throws Exception {
		Activity a = host.launch(new Intent(host.app, AboutUsActivity.class));
		// The same steps run for a TV (type 2) and an air conditioner (type 6), each with its own
		// handler and dialog.
		for (int type : new int[] { 2, 6 }) {
			final List<Message> picked = new ArrayList<Message>();
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// The looper recycles a message once `handleMessage` returns, so a copy is
					// kept for the assertions.
					picked.add(Message.obtain(msg));
				}
			};
			final BrandModelDialog dialog = new BrandModelDialog(a, type, handler, 0, "");
			final ListView brands = (ListView) dialog.popupWindow.getContentView().findViewById(R.id.lv_brand);
			// Brands load asynchronously, so the first brand is tapped only once the adapter has
			// rows.
			waitFor(8000, () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
			brands.performItemClick(null, 0, 0);
			// The model line starting with "型号 1 / " shows that the first model file of the brand
			// has loaded.
			waitFor(8000, () -> dialog.currModelText != null && dialog.currModelText.getText().toString().startsWith("型号 1 / "));
			dialog.popupWindow.getContentView().findViewById(R.id.SelectRemoteOk).performClick();
			waitFor(8000, () -> picked.size() == 1);
			String brand = type == 2 ? BrandModelDialog.tvBrandNames[0] : BrandModelDialog.acBrandNames[0];
			assertEquals(brand, picked.get(0).getData().getString("dev_brand_cn_name"));
			assertEquals(dialog.brandFileInfos.get(0).getModel(), picked.get(0).getData().getString("dev_model"));
			// The cloud keeps TV model files under "1" and air conditioner files under "2"; the
			// picked model must be one of them.
			assertTrue(cloud.state.brandModels.get(type == 2 ? "1" : "2").toString()
					.contains("\"model\":\"" + picked.get(0).getData().getString("dev_model") + "\""));
		}
	}

	/** An air conditioner's brand picker: 请选择厂商 above the brands; its two test keys show an image and a word, and send open, then close. */
	@Test
	public void anAirConditionersTestKeysShowAndSend() throws Exception {
		Activity a = host.launch(new Intent(host.app, AboutUsActivity.class));
		JSONObject ac = CloudState.find(home.dumbDevs, "ctl_type", "空调");
		// The dialog is given the home's air conditioner id and address, so its test keys send
		// commands to that device.
		final BrandModelDialog dialog = new BrandModelDialog(a, 6, new Handler(Looper.getMainLooper()), ac.getInt("id"), ac.getString("dev_addr"));
		View v = dialog.popupWindow.getContentView();
		final ListView brands = (ListView) v.findViewById(R.id.lv_brand);
		waitFor(8000, () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
		// Exact width and unspecified height let the content take its natural height, so the title
		// and brand area get real positions to compare.
		v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, 600, v.getMeasuredHeight());
		View title = v.findViewById(R.id.dlg_title);
		assertTrue("请选择厂商 stands above the brands", title.getHeight() > 0 && title.getBottom() <= v.findViewById(R.id.brand_layout).getTop());
		brands.performItemClick(null, 0, 0);
		waitFor(8000, () -> dialog.currModelText != null && dialog.currModelText.getText().toString().startsWith("型号 1 / "));
		assertFalse("the test tab has its word", ((TextView) v.findViewById(R.id.txt_test)).getText().toString().isEmpty());
		// Cleared so the command count starts from 0 for the two key presses.
		DeviceEndpoints.commands.clear();
		// Each pair is an image key and its label.
		int[][] keys = { { R.id.iv_test_action1, R.id.tv_test_action1 }, { R.id.iv_test_action2, R.id.tv_test_action2 } };
		for (final int[] key : keys) {
			assertNotNull(((ImageView) v.findViewById(key[0])).getDrawable());
			assertFalse(((TextView) v.findViewById(key[1])).getText().toString().isEmpty());
			v.findViewById(key[0]).performClick();
			// The key is compared by reference, so the first pass waits for 1 command and the
			// second pass waits for 2.
			waitFor(8000, () -> DeviceEndpoints.commands.size() == (key == keys[0] ? 1 : 2));
		}
		assertEquals("open", DeviceEndpoints.commands.get(0).getString("cmd"));
		assertEquals("close", DeviceEndpoints.commands.get(1).getString("cmd"));
		waitForToast(8000, "成功发送测试空调指令");
	}
}
