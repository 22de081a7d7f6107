/*
 * Checks that messages reach the local store both by the missed-message pull and by pushes, using
 * the RestTestBase host and cloud. seed() puts two shares on the cloud for the home, and the
 * test's first pull must bring both in. The test then pushes a share and a notice and makes a
 * friend request through the cloud's HTTP endpoint. It waits until all three are stored. stored()
 * finds a message by type and title among the first 100 stored for this home and the main account.
 */
package com.brametra.mobile.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.service.LoadMissingMsgScheduler;
import com.brametra.sdk.model.user.ShareMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Messages reach the home's app: shares sent while the app was away come with the missed
 * messages; while it is online a share, a friend-home request and a notice arrive as pushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MsgPushTest extends RestTestBase {

	/**
	 * A user_video share from a friend, without a src_home_id; each caller adds one.
	 */
	private static JSONObject share(String title) throws Exception {
		return new JSONObject().put("kind", "share").put("msg_type", "user_video").put("src_mobile", "13900000000")
				.put("src_home_name", "朋友家").put("src_user_name", "朋友").put("src_user_icon", "").put("msg_title", title)
				.put("user_comment", "好看");
	}

	@Override
	protected void seed() throws Exception {
		cloud.sendMessage(home.id, share("离线时的分享").put("src_home_id", friendHome.id));
		cloud.sendMessage(home.id, share("又一个分享").put("src_home_id", friendHome.id));
	}

	private ShareMsg stored(String type, String title) {
		for (ShareMsg m : DBManager.getShareMsgs(0, 100, home.id, "13800000000")) {
			if (type.equals(m.type) && title.equals(m.title)) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void missedAndPushedMessagesAreStored() throws Exception {
		// The pull must report is_ok(), and both seeded shares are then in the store.
		assertTrue(new LoadMissingMsgScheduler(host.app).loadOnce().is_ok());
		assertTrue(stored("user_video", "离线时的分享") != null && stored("user_video", "又一个分享") != null);

		cloud.sendMessage(home.id, share("在线的分享").put("src_home_id", friendHome.id));
		// A notice from a home member; its msg_content is later expected as the stored
		// user_comment.
		cloud.sendMessage(home.id, new JSONObject().put("kind", "share").put("msg_type", "notice").put("src_mobile", "13800000001")
				.put("src_home_id", home.id).put("src_home_name", "我的家").put("src_user_name", "家人").put("src_user_icon", "")
				.put("msg_title", "到家了").put("msg_content", "门已打开"));
		// the friend home's app asks to be friends
		HttpURLConnection c = (HttpURLConnection) new URL(cloud.baseUrl() + "add_friend.request?MOBILE=13900000000&DEST_HOME_ID="
				+ home.id).openConnection();
		// The request posts a JSON body with a user_comment, and the response's msg_id names the
		// system message to wait for.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("{\"user_comment\":\"加个好友\"}".getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
		// A Scanner with the start-of-input delimiter \\A returns the whole response as one token.
		final String request = new JSONObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
				.getString("msg_id");

		// The three come by push in no fixed order, so one wait covers them all; the friend
		// request is stored as a system message, not as a share.
		waitFor(8000, () -> stored("user_video", "在线的分享") != null && stored("notice", "到家了") != null
				&& DBManager.hasSysMsg(request, "13800000000"));
		// The notice's content was stored in user_comment.
		assertEquals("门已打开", stored("notice", "到家了").user_comment);
	}
}
