/*
 * Builds the state the security-screen tests share. It seeds the CloudStub state, starts its
 * server and points ServerConfig's three hosts at it. It then fills UserSession and WiseDevMgr as
 * a completed login would, with the home's hub online. start must run before any activity is
 * built. stop must run after each test because the session and the hub device are static and would
 * otherwise reach the next test. until is the polling loop every test uses to wait for
 * asynchronous replies.
 */
package com.brametra.mobile.ui.security;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.model.user.UserInfo;

import cloudstub.CloudState;
import cloudstub.CloudStub;
import cloudstub.SceneSecurityHomeEndpoints;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helper: the cloud stand-in with the example home, and its manager logged in. */
public class SceneCloud {
	public final CloudStub cloud = new CloudStub();
	/**
	 * Set by start from the seeded state; null until then.
	 */
	public CloudState.Home home;
	public CloudState.Account me;

	public SceneCloud start() throws Exception {
		return start("13800000000");
	}

	/** Logged in as mobile (13800000000 the manager, 13800000001 a member). */
	public SceneCloud start(String mobile) throws Exception {
		// Seeding comes first because the account and home are looked up in it; a mobile missing
		// from the seed leaves me null and the next line throws.
		cloud.state.seed();
		me = cloud.state.accounts.get(mobile);
		home = cloud.state.homes.get(me.homeId);
		cloud.start();
		ServerConfig.app_host = cloud.baseUrl();
		ServerConfig.res_host = cloud.baseUrl();
		ServerConfig.video_host = cloud.baseUrl();
		// Called after all three hosts are set, so it runs with the local server's address.
		AppEnv.initUrl();
		UserInfo u = new UserInfo();
		u.mobile = me.mobile;
		u.password = me.password;
		u.home_id = home.id;
		u.user_id = me.userId;
		u.user_type = me.userType;
		u.name = me.name;
		u.home_name = home.name;
		UserSession.setUserInfo(u);
		// The session id comes from the server's own state, so requests carrying it are accepted
		// as this account.
		UserSession.setSessionId(cloud.state.newSession(me.mobile));
		UserSession.setLogon(true);
		UserSession.setOnline(true);
		// The hub, online, as the login leaves it.
		WiseDev hub = new WiseDev();
		hub.dev_id = hubId();
		hub.b_online = true;
		WiseDevMgr.setCenterDev(hub);
		return this;
	}

	/**
	 * Returns the dev_id of the first device whose center_control is "1", or an empty string if
	 * the home has no such device.
	 */
	private String hubId() {
		for (int i = 0; i < home.wiseDevs.length(); i++) {
			if ("1".equals(home.wiseDevs.optJSONObject(i).optString("center_control"))) {
				return home.wiseDevs.optJSONObject(i).optString("dev_id");
			}
		}
		return "";
	}

	/**
	 * The scene and security endpoints' recorded state for this server, such as the security
	 * commands received.
	 */
	public SceneSecurityHomeEndpoints.State st() {
		return SceneSecurityHomeEndpoints.of(cloud);
	}

	public void stop() {
		cloud.stop();
		UserSession.clear();
		WiseDevMgr.setCenterDev(null);
	}

	/** Runs the main looper in step with real time until check holds (at most 20 s). */
	public static boolean until(Callable<Boolean> check) throws Exception {
		// 20000 ms at 20 ms a step allows at most 1000 steps.
		return until(check, 20000);
	}

	/** The same, for at most ms. */
	public static boolean until(Callable<Boolean> check, long ms) throws Exception {
		// Each step sleeps 20 ms of real time so server threads can answer, then advances the main
		// looper by the same 20 ms so posted and delayed UI work runs. The check runs once more
		// after the loop, so its final state decides: with ms 100 there are at most 5 steps and
		// then one last call, and ms below 20 gives no steps at all.
		for (int i = 0; i < ms / 20 && !check.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return check.call();
	}
}
