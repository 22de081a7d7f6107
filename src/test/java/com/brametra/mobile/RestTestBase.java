package com.brametra.mobile;

import android.widget.EditText;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;

import cloudstub.CloudState;
import cloudstub.CloudStub;
import cloudstub.RestEndpoints;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The rest part's tests start here: the cloud stand-in with its example data plus a second home
 * ("朋友家", 13900000000), the app's background service, a login of the example account
 * (13800000000, the home's manager) as the login screen sends it, and the home's data as the main
 * screen loads it.
 */
public abstract class RestTestBase {
	protected CloudStub cloud;
	protected AppHost host;
	protected CloudState.Home home;
	protected CloudState.Home friendHome;
	protected RestEndpoints.State rest;

	@Before
	public void startCloud() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		home = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
		friendHome = cloud.state.addHome("朋友家");
		cloud.state.addAccount("13900000000", "123456", "朋友", friendHome);
		rest = RestEndpoints.of(cloud);
		seed();
		cloud.start();
		cloud.pointAppHere();
		host = new AppHost();
		FreshProcess.startConnection(host);
		UserInfo me = new UserInfo();
		me.mobile = "13800000000";
		me.password = "123456";
		UserSession.login(host.app, me);
		waitFor(15000, new Callable<Boolean>() {
			public Boolean call() {
				return UserSession.isOnline();
			}
		});
		loadDevices();
	}

	/** More example data, before the app logs in. */
	protected void seed() throws Exception {
	}

	@After
	public void stopCloud() {
		host.shutdown();
		cloud.stop();
	}

	/**
	 * Loads the home's devices as the main screen does once the login is in, and waits for the
	 * hub (until then the list holds an empty stand-in, whose online flag the load would drop).
	 */
	private void loadDevices() throws Exception {
		// The wait allows 30 s, twice the login's budget, and reads getCenterDev without a null
		// check.
		com.brametra.mobile.service.ConnectionTask.getInstance().startDataLoad();
		waitFor(30000, new Callable<Boolean>() {
			public Boolean call() {
				return WiseDevMgr.isLoaded() && WiseDevMgr.getCenterDev().b_center_control && !WiseDevMgr.speakers.isEmpty();
			}
		});
		// Set only after the real hub is in the list, so the flag is not on the placeholder the
		// load replaces.
		WiseDevMgr.getCenterDev().b_online = true;
	}

	/** Loads the home's members as the member screens do, and waits for them. */
	protected void loadMembers() throws Exception {
		// The callback does nothing; completion is seen by polling the member list.
		com.brametra.mobile.ui.home.HomeDataManager.loadHomeMembers(
				new com.brametra.mobile.ui.home.Callback<java.util.List<com.brametra.sdk.model.user.FamilyMemberInfo>>() {
					public void onStart() {
					}

					public void onError(int code, String msg) {
					}

					public void onSuccess(java.util.List<com.brametra.sdk.model.user.FamilyMemberInfo> list) {
					}
				});
		waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				// Exactly two members; any other count times out with an AssertionError.
				return com.brametra.mobile.ui.home.HomeDataManager.getHomeMemberList().size() == 2;
			}
		});
	}

	protected void waitFor(long ms, Callable<Boolean> check) throws Exception {
		if (!host.runUntil(ms, check)) {
			throw new AssertionError("not reached in " + ms + " ms; screen: " + host.texts() + "; toast: "
					+ ShadowToast.getTextOfLatestToast());
		}
	}

	protected void waitForText(long ms, final String text) throws Exception {
		waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				return host.texts().contains(text);
			}
		});
	}

	/**
	 * Compares with the latest toast only, and by full equality, so an earlier toast with the text
	 * does not count.
	 */
	protected void waitForToast(long ms, final String text) throws Exception {
		waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	protected void type(String id, String text) {
		((EditText) host.byId(id)).setText(text);
	}
}
