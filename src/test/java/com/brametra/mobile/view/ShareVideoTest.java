/*
 * Checks that the share screen sends a song or a channel to a friend home that the user picks.
 * Friendship is set up in both directions and members are loaded before the screen starts. The
 * tests then pick the friend's row, confirm, and read the message saved in the friend home's
 * record. A third test confirms with no friend home, expects a warning toast, and expects nothing
 * to be sent.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.codec.base64.Base64Codec;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A song is shared with a chosen friend home, which then holds the share message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ShareVideoTest extends RestTestBase {

	/**
	 * A song share whose description holds the title and the singer separated by a comma; the
	 * screen is expected to show them as separate fields.
	 */
	private ShareMsg song() {
		ShareMsg msg = new ShareMsg();
		msg.type = "song";
		msg.title = "月光";
		msg.desc = "月光,歌手甲";
		msg.json_data = "e30=";
		return msg;
	}

	@Test
	public void songIsSharedWithTheChosenFriendHome() throws Exception {
		// Friendship is set on both homes so the friend home appears as a choice.
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		loadMembers(); // the home's video source, which the friend's must match
		ShareVideoActivity.startShareActivity(song());
		waitForText(8000, "朋友家");
		assertTrue(host.texts().contains("歌名: 月光 演唱者: 歌手甲"));

		ListView list = (ListView) host.byId("popwindow_friend_list");
		// The second row is clicked, which these tests expect to be the friend home.
		list.performItemClick(list.getChildAt(1), 1, 1);
		((EditText) host.byId("edit_user_comment")).setText("好听");
		host.tap(host.byText("确定"));
		// The share counts as sent once the share screen is gone, finishing, or replaced by
		// another screen.
		waitFor(8000, () -> host.current() == null || host.current().isFinishing() || !(host.current() instanceof ShareVideoActivity));

		JSONObject got = friendHome.messages.get(friendHome.messages.size() - 1);
		assertEquals("song", got.getString("msg_type"));
		assertEquals("好听", got.getString("user_comment"));
		assertEquals(home.id, got.getString("src_home_id"));
		// Only the chosen friend home receives the message; the sender's own home gets nothing.
		assertTrue(home.messages.isEmpty());
	}

	@Test
	public void aChannelKnownOnlyByItsJsonDataIsShared() throws Exception {
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		loadMembers();
		ShareMsg msg = new ShareMsg();
		msg.type = "chl_video";
		// No title is set on the message, so the title the friend receives ("频道1") can only come
		// from the Base64 JSON in `json_data`.
		msg.json_data = Base64Codec.encode(new JSONObject().put("chl_id", "101").put("chl_name", "频道1").put("v_cnt", 45).toString());
		ShareVideoActivity.startShareActivity(msg);
		waitForText(8000, "朋友家");

		ListView list = (ListView) host.byId("popwindow_friend_list");
		list.performItemClick(list.getChildAt(1), 1, 1);
		host.tap(host.byText("确定"));
		waitFor(8000, () -> !friendHome.messages.isEmpty());
		JSONObject got = friendHome.messages.get(friendHome.messages.size() - 1);
		assertEquals("chl_video", got.getString("msg_type"));
		assertEquals("频道1", got.getString("msg_title"));
	}

	@Test
	public void nothingIsSentWithoutAChosenHome() throws Exception {
		ShareVideoActivity.startShareActivity(song());
		waitForText(8000, "自己家");
		host.tap(host.byText("确定"));
		// The toast text is matched exactly, including its trailing space.
		waitForToast(3000, "没有好友被选中，请选择！ ");
		// No friend home exists here, so confirming must make no share request.
		assertTrue(rest.shares.isEmpty());
	}
}
