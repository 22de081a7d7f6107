/*
 * Robolectric tests of the friend-home screens run against the REST stub, whose home and
 * friendHome objects hold friend id lists and received messages. Searching by mobile number shows
 * the found home and sends it an invite message. A number with no home shows a notice that a later
 * hit must replace, and a number belonging to the user's own home is refused. Seeding both homes'
 * friend lists makes the list and detail screens treat the homes as friends, and the slide-menu
 * delete must empty both lists.
 */
package com.brametra.mobile.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friend homes are found by mobile and invited; the list shows friend homes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class FriendHomeTest extends RestTestBase {

	@Test
	public void searchByMobileAndInvite() throws Exception {
		host.launch(new Intent(host.app, SearchFriendActivity.class));
		// Gives the search screen time to settle before text is typed into its field.
		host.run(300);
		type("edt_search_friend_home", "13900000000");
		// Typing the number starts the search, and the friend home's name appears once the stub
		// answers.
		waitForText(8000, "朋友家");

		host.tap(host.byId("btn_friend_home"));
		waitForToast(8000, "已向该家庭发送好友请求！");
		// The invite is the last message delivered to the friend home; it must have type 1 and
		// name the inviting home as its source.
		JSONObject request = friendHome.messages.get(friendHome.messages.size() - 1);
		assertEquals("1", request.getString("msg_type"));
		assertEquals(home.id, request.getString("src_home_id"));
	}

	/** The list's add entry opens the search; a found home shows alone after a number with no home. */
	@Test
	public void aSearchAfterAMissShowsOnlyTheFoundHome() throws Exception {
		host.launch(new Intent(host.app, FriendHomeActivity.class));
		waitForText(8000, "添加好友家庭");
		host.tap(host.byText("添加好友家庭"));
		waitFor(3000, () -> host.current() instanceof SearchFriendActivity);
		host.run(300);
		// The stub has no home for this number, so the screen first shows its not-registered
		// notice.
		type("edt_search_friend_home", "13900000009");
		waitForText(8000, "该手机号码还没有注册家庭！");
		type("edt_search_friend_home", "13900000000");
		waitForText(8000, "朋友家");
		// The notice from the miss must be cleared when the next search finds a home, not left
		// showing beside the result.
		assertFalse(host.texts().contains("该手机号码还没有注册家庭！"));
	}

	@Test
	public void ownHomeMemberCannotBeInvited() throws Exception {
		loadMembers();
		host.launch(new Intent(host.app, SearchFriendActivity.class));
		host.run(300);
		type("edt_search_friend_home", "13800000001");
		waitForToast(3000, "不能邀请自己家为好友家庭！");
		// The refusal comes before any request is sent, so the friend home's inbox stays empty.
		assertTrue(friendHome.messages.isEmpty());
	}

	@Test
	public void listShowsFriendHomes() throws Exception {
		// Friendship is stored on both sides, so both lists are seeded to keep them symmetric.
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		host.launch(new Intent(host.app, FriendHomeActivity.class));
		waitForText(8000, "朋友家");
	}

	@Test
	public void friendPageOffersNoAcceptOrRefuse() throws Exception {
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		Intent i = new Intent(host.app, FriendHomeDetailActivity.class);
		i.putExtra("home_id", friendHome.id);
		i.putExtra("mobile", "13900000000");
		// Opened from the friend list rather than from a request, so the page must not offer
		// accept or refuse.
		i.putExtra("from", "friend_list");
		host.launch(i);
		waitForText(8000, "朋友家");
		assertFalse(host.texts().contains("接受") || host.texts().contains("拒绝"));
	}

	@Test
	public void managerDeletesAFriendHome() throws Exception {
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		FriendHomeActivity a = (FriendHomeActivity) host.launch(new Intent(host.app, FriendHomeActivity.class));
		waitForText(8000, "朋友家");
		// Calls the listener for list position 0 and menu index 0; it raises a confirmation, so
		// the looper runs before that dialog's delete button is tapped.
		new SlideMenuItemClickListener2(a).onMenuItemClick(0, null, 0); // the row's slide-menu delete
		host.run(200);
		host.tap(host.byText("删除"));
		waitForToast(8000, "成功删除好友家庭");
		// Deleting must remove the link from both homes, not just from the user's own.
		assertTrue(home.friends.isEmpty() && friendHome.friends.isEmpty());
	}
}
