/*
 * Robolectric tests open the friend-home detail screen as an incoming request, using the intent
 * built by openRequest, and tap accept or refuse. Accepting must link both homes in the stub. When
 * the friend list was already open underneath, that list must refresh to show the home after the
 * detail screen closes. Refusing must leave the homes apart and send a reply of message type 2 to
 * the requesting home.
 */
package com.brametra.mobile.ui.friend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.model.SysMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A friend-home request is accepted (the open friend list then shows the home) or refused from the home's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class FriendRequestTest extends RestTestBase {

	/**
	 * Puts a type 1 request, r1, from the friend home into the home's stub inbox, and returns an
	 * intent for the detail screen carrying a matching SysMsg and the extras for a request opened
	 * from system messages.
	 */
	private Intent openRequest() throws Exception {
		home.messages.add(new JSONObject().put("kind", "sys").put("msg_type", "1").put("msg_id", "r1")
				.put("src_home_id", friendHome.id).put("src_mobile", "13900000000"));
		SysMsg req = new SysMsg();
		req.msg_id = "r1";
		req.type = "1";
		req.src_home_id = friendHome.id;
		req.src_mobile = "13900000000";
		req.src_home_name = "朋友家";
		Intent i = new Intent(host.app, FriendHomeDetailActivity.class);
		i.putExtra("home_id", friendHome.id);
		// Passed as an Intent extra, so SysMsg must be Serializable or Parcelable.
		i.putExtra("sys_msg", req);
		i.putExtra("invite_opt_btns", "0");
		i.putExtra("from", "sys_msg");
		return i;
	}

	@Test
	public void acceptMakesBothHomesFriends() throws Exception {
		host.launch(openRequest());
		waitForText(8000, "朋友家");
		waitForText(8000, "朋友"); // the friend home's member, whose list loads after the name
		host.tap(host.byId("btn_accept_invite"));
		waitForToast(8000, "同意好友家庭邀请成功！");
		assertTrue(home.friends.contains(friendHome.id) && friendHome.friends.contains(home.id));
	}

	@Test
	public void theOpenFriendListShowsTheAcceptedHome() throws Exception {
		host.launch(new Intent(host.app, FriendHomeActivity.class));
		// The empty-list text shows that the list has loaded with no friends before the request is
		// opened on top of it.
		waitForText(8000, "您还没有好友家庭，赶紧去邀请好友家庭吧！");
		host.launch(openRequest()); // the request, opened over the list
		waitForText(8000, "朋友家");
		host.tap(host.byId("btn_accept_invite"));
		// the request's screen closes; the list, still open, has the new friend home
		waitFor(8000, () -> host.current() instanceof FriendHomeActivity && host.texts().contains("朋友家"));
	}

	@Test
	public void refuseKeepsThemApart() throws Exception {
		host.launch(openRequest());
		waitForText(8000, "朋友家");
		host.tap(host.byId("btn_refuse_invite"));
		waitForToast(8000, "拒绝对方的好友家庭请求成功！");
		assertFalse(home.friends.contains(friendHome.id));
		// The refusal reply is the last message in the friend home's inbox.
		JSONObject answer = friendHome.messages.get(friendHome.messages.size() - 1);
		assertTrue("2".equals(answer.getString("msg_type")));
	}
}
