/*
 * Drives the real app against a CloudStub. Each test logs in as the seeded account, reaches the
 * hub binding by the picker or by a direct start, and waits until the bind screen reports success.
 * It also checks that the stub's boundHubs maps the hub's chip id to the account's home id. The
 * stub's hub fields are set at the start of each test so that the device the app finds is the one
 * that gets checked. start runs before every test and leaves the app on MainActivity. stop shuts
 * the app host down before stopping the stub.
 */
package com.brametra.mobile.ui.newmain.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.model.common.AppEnv;

import cloudstub.CloudStub;
import cloudstub.NewmainEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A speaker gets the phone's Wi-Fi by smart connection and, found on the LAN, is bound to
 * the home; a router is found on the LAN and bound; a scanned TV box is bound as a box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HubSetupTest {
	/**
	 * A fresh stub is seeded and started for every test; its state holds the accounts, and its hub
	 * field describes the device the app will find.
	 */
	private CloudStub cloud;
	private AppHost host;

	@Before
	public void start() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		AppEnv.USER_REG_URL = "";
		host = new AppHost();
		com.brametra.mobile.FreshProcess.startConnection(host);
		host.launch(new Intent(host.app, LoginActivity.class));
		((EditText) host.byId("et_user_name")).setText("13800000000");
		((EditText) host.byId("et_password")).setText("123456");
		host.tap(host.byId("btn_login"));
		// Login completes asynchronously, so the host is stepped for up to 15 s until MainActivity
		// is current; every test begins from the home screen.
		assertTrue(host.runUntil(15000, new Callable<Boolean>() {
			public Boolean call() {
				return host.current() instanceof MainActivity;
			}
		}));
	}

	@After
	public void stop() {
		host.shutdown();
		cloud.stop();
	}

	/**
	 * Opens the hub picker, taps the entry labelled type, steps 200 ms and requires the bind
	 * screen to be on top.
	 */
	private void addHub(String type) throws Exception {
		host.launch(new Intent(host.app, SelectCenterDeviceActivity.class));
		host.tap(host.byText(type));
		host.run(200);
		assertTrue(host.current() instanceof BindCenterDeviceActivity);
	}

	/**
	 * Waits up to 20 s for the bind result text to equal the success message. It then checks the
	 * binding on the server side, not only on the screen.
	 */
	private void boundAndReLogin(final String chip) throws Exception {
		assertTrue(host.runUntil(20000, new Callable<Boolean>() {
			public Boolean call() {
				TextView ret = (TextView) host.byId("tv_bind_ret");
				return ret != null && "主机添加成功！".equals(String.valueOf(ret.getText()));
			}
		}));
		// The expected value is the seeded account's homeId, so the hub must have been bound to
		// that home and no other.
		assertEquals(cloud.state.accounts.get("13800000000").homeId, NewmainEndpoints.of(cloud).boundHubs.get(chip));
	}

	/** The phone is on the Wi-Fi "home"; the speaker is given "home-5G", picked from the scanned networks. */
	@Test
	public void aSpeakerGetsAScannedWifiAndIsBound() throws Exception {
		// The stub's hub reports this chip id and product code when the app looks for it after
		// sending the Wi-Fi.
		cloud.hub.chipId = "5A5A0001";
		cloud.hub.productCode = "63036";
		addHub("智能音箱");
		host.tap(host.byId("tv_next"));
		host.run(200);
		assertTrue(host.current() instanceof ConfigureDeviceWiFiActivity);
		// The Wi-Fi name starts as the phone's own network; tapping it opens the list of scanned
		// networks to pick from.
		assertEquals("home", ((TextView) host.byId("tv_wifi_name")).getText().toString());
		host.tap(host.byId("tv_wifi_name"));
		host.run(200);
		host.tap(host.byText("home-5G"));
		host.run(200);
		assertEquals("home-5G", ((TextView) host.byId("tv_wifi_name")).getText().toString());
		// No password: refused.
		host.tap(host.byId("tv_next"));
		assertEquals("Wi-Fi 名称和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) host.byId("et_wifi_psw")).setText("12345678");
		// The 20 s wait in boundAndReLogin leaves room for the 8 s delay before the lookup.
		host.tap(host.byId("tv_next"));
		// The speaker is looked up 8 s after the Wi-Fi is sent.
		boundAndReLogin("5A5A0001");
	}

	@Test
	public void aRouterIsFoundOnTheLanAndBound() throws Exception {
		// Only the chip id is set for the router, and only that id is checked in boundHubs.
		cloud.hub.chipId = "7B7B0002";
		addHub("无线路由器");
		// No Wi-Fi step follows for a router; next leads straight to the search and binding.
		host.tap(host.byId("tv_next"));
		boundAndReLogin("7B7B0002");
	}

	@Test
	public void aScannedTvBoxIsBoundAndTheAppComesBackAsABoxHome() throws Exception {
		// Starts the binding from the current activity with the ids a scan would give, skipping
		// the scanner itself.
		HubBindingActivity.startWithHubInfo(host.current(), "6C6C0003", "63004"); // where a box's scanned code leads
		boundAndReLogin("6C6C0003");
		// After confirming, the test waits up to 20 s for WiseDevMgr to report the new product
		// type.
		host.tap(host.byId("btn_ok"));
		assertTrue(host.runUntil(20000, () -> WiseDevMgr.getProductType() == 101)); // the movie tab's product type
	}
}
