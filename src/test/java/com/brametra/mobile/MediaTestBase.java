package com.brametra.mobile;

import android.content.Intent;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

/**
 * The media tests' start: the cloud stand-in with its example data (the home's video source set
 * to the own catalogue, "cy"), the app's background service, a login of the example account as
 * the login screen sends it, and the home's data as the main screen loads it.
 */
public abstract class MediaTestBase {
	protected CloudStub cloud;
	protected AppHost host;
	protected CloudState.Home home;

	@Before
	public void startCloud() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		home = cloud.state.homes.get(cloud.state.accounts.get("13800000000").homeId);
		home.vSource = "cy";
		cloud.start();
		cloud.pointAppHere();
		host = new AppHost();
		// The login goes out only after the connection is up, so it makes a single register.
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
		// What the main screen does once the login is in: load the home's data, to its end (its
		// tasks set the statics, such as the current TV device, that the tests then set their way).
		final boolean[] loaded = new boolean[1];
		host.app.registerReceiver(new android.content.BroadcastReceiver() {
			public void onReceive(android.content.Context c, Intent i) {
				loaded[0] = true;
			}
		}, new android.content.IntentFilter("com.brametra.notice.finish_loading_data_on_login"));
		com.brametra.mobile.service.ConnectionTask.getInstance().startDataLoad();
		waitFor(15000, new Callable<Boolean>() {
			public Boolean call() {
				// getCenterDev must be non-null and speakers non-empty, since the two lines after
				// this wait dereference both.
				return loaded[0] && WiseDevMgr.isLoaded() && WiseDevMgr.getCenterDev() != null && !WiseDevMgr.speakers.isEmpty();
			}
		});
		// The hub's and the speaker's online flags, which the main screen's minute tick
		// (TimeTickReceiver, sys_query.php box_status.query, not served by the stand-in yet) and the
		// device status pushes set.
		WiseDevMgr.getCenterDev().b_online = true;
		WiseDevMgr.speakers.get(0).b_online = true;
	}

	@After
	public void stopCloud() {
		host.shutdown();
		cloud.stop();
	}

	/**
	 * A timeout throws with the current screen's texts, so the failure shows where the app
	 * stopped.
	 */
	protected void waitFor(long ms, Callable<Boolean> check) throws Exception {
		if (!host.runUntil(ms, check)) {
			throw new AssertionError("not reached in " + ms + " ms; screen: " + host.texts());
		}
	}

	/** Taps the row of list listId that shows text, as a finger on the list does. */
	protected void tapRow(String listId, String text) {
		android.widget.ListView list = (android.widget.ListView) host.byId(listId);
		// Only the laid-out children are searched, so a row scrolled out of view is not found and
		// the call throws.
		for (int i = 0; i < list.getChildCount(); i++) {
			android.view.View row = list.getChildAt(i);
			if (contains(row, text)) {
				// Child indices count from the first visible row; with first visible position 3,
				// child 1 is adapter position 4.
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + host.texts());
	}

	/**
	 * Depth-first search for a TextView whose whole text equals text; a substring does not match.
	 */
	private static boolean contains(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * texts() is a collection, so a shown text must equal text exactly, not merely contain it.
	 */
	protected void waitForText(long ms, final String text) throws Exception {
		waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				return host.texts().contains(text);
			}
		});
	}
}
