/*
 * Tests inviting someone by a typed mobile number on the invite screen, with a SceneCloud started
 * before and stopped after each test. Setting the search field's text is enough to start a lookup.
 * The test then waits for the found-user panel, checks the name line shown for the number, and
 * clicks the invite button. An unregistered number ends with an invitation recorded on the cloud
 * for this home. A number that already belongs to a member ends with a failure toast and no
 * invitation.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A typed mobile is looked up, and the invitation goes to the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class InviteMemberTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void anUnregisteredNumberIsShownAndInvited() throws Exception {
		final InviteHomeMemberActivity a = Robolectric.buildActivity(InviteHomeMemberActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.edt_search_mobile)).setText("13900000005");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.find_user_layout).getVisibility() == View.VISIBLE;
			}
		}));
		// An unknown number is shown as "未注册的用户" (unregistered user), with the typed number below
		// it.
		assertEquals("未注册的用户", ((TextView) a.findViewById(R.id.search_user_name)).getText().toString());
		assertEquals("13900000005", ((TextView) a.findViewById(R.id.search_user_mobile)).getText().toString());
		a.findViewById(R.id.btn_invite_register).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the recorded invitation and the toast "邀请已发出" (invitation sent),
				// which may come in either order.
				return !sc.st().invites.isEmpty() && "邀请已发出".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertEquals("13900000005", sc.st().invites.get(0).getString("mobile"));
		// The invitation names the current home by its id.
		assertEquals(sc.home.id, sc.st().invites.get(0).getString("home_id"));
	}

	@Test
	public void aMemberOfTheHomeCannotBeInvitedAgain() throws Exception {
		final InviteHomeMemberActivity a = Robolectric.buildActivity(InviteHomeMemberActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.edt_search_mobile)).setText("13800000001");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.find_user_layout).getVisibility() == View.VISIBLE;
			}
		}));
		// A known number is shown as "已注册的用户" (registered user).
		assertEquals("已注册的用户", ((TextView) a.findViewById(R.id.search_user_name)).getText().toString());
		a.findViewById(R.id.btn_invite_register).performClick();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// Any toast ends the wait; its exact text is checked below.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}));
		// The failure is reported as "邀请失败(5)", and nothing is recorded on the cloud.
		assertEquals("邀请失败(5)", ShadowToast.getTextOfLatestToast());
		assertTrue(sc.st().invites.isEmpty());
	}
}
