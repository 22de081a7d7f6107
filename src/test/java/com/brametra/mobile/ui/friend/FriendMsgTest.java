/*
 * A single Robolectric test stores a friend-home request in two places: as a message in the stub's
 * home inbox and as a SysMsg row in the local database. It then checks that the friend-home list's
 * request entry shows a count of 1, opens the requests list from that entry and accepts the
 * request. The stub must then record the friendship. Going back to the list must clear the count.
 */
package com.brametra.mobile.ui.friend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.model.SysMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A stored friend-home request is accepted from the requests list, which the friend-home
 * list's entry opens; the entry counts the open requests alone, and drops the count once handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class FriendMsgTest extends RestTestBase {

	@Test
	public void requestIsAcceptedFromTheList() throws Exception {
		// The stub message and the database row share msg_id r1, so the acceptance refers to the
		// same request on both sides.
		home.messages.add(new JSONObject().put("kind", "sys").put("msg_type", "1").put("msg_id", "r1")
				.put("src_home_id", friendHome.id).put("src_mobile", "13900000000"));
		SysMsg req = new SysMsg();
		req.msg_id = "r1";
		req.type = "1";
		req.src_home_id = friendHome.id;
		req.src_home_name = "朋友家";
		// Every icon field is set to an empty string, so none of them is left null.
		req.src_home_icon = req.src_user_icon = req.dest_home_icon = req.dest_user_icon = "";
		req.src_mobile = "13900000000";
		req.src_user_name = "朋友";
		req.dest_home_id = home.id;
		req.dest_home_name = home.name;
		req.dest_mobile = "13800000000";
		req.dest_user_name = "家长";
		req.user_comment = "您好，我是朋友";
		req.send_time = "2026-12-02 08:00:00";
		DBManager.insertSysMsg(req);

		host.launch(new Intent(host.app, FriendHomeActivity.class));
		// The open-request count is expected as the text 1 once the list has read the stored row.
		waitForText(8000, "1");
		// The count must show while the empty-list placeholder does not.
		assertFalse(host.texts().contains("暂无数据"));
		host.tap(host.byText("好友家庭请求"));
		waitForText(8000, "朋友家");
		host.tap(host.byText("接受"));
		waitForToast(8000, "同意好友家庭邀请成功！");
		assertTrue(home.friends.contains(friendHome.id));
		host.tap(host.byText("返回"));
		// Once the request is handled and the list is in front again, the count 1 must be gone.
		waitFor(8000, () -> host.current() instanceof FriendHomeActivity && !host.texts().contains("1"));
	}
}
