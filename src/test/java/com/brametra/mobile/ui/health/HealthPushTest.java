/*
 * A single Robolectric test pushes a blood-pressure confirmation command to the home over the
 * cloud stub's connection. It expects the app to store the command as a ShareMsg and to post a
 * notification. The stored helper reads the local database for the current session user's home and
 * mobile, so the check depends on a signed-in user.
 */
package com.brametra.mobile.ui.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.ShareMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A pushed blood-pressure reading is stored as a message and notified. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HealthPushTest extends RestTestBase {

	@Test
	public void pushedReadingIsStoredAndNotified() throws Exception {
		JSONObject push = new JSONObject().put("cmd_type", "health.msg").put("cmd", "bp.confirm").put("msg_type", "bp.confirm")
				.put("trans_id", "t9").put("msg_id", "m9").put("ios_msg_title", "血压数据确认")
				.put("ios_msg_content", "t9,72,120,80,2026-12-02 08:00:00")
				.put("json_data", new JSONObject().put("dev_addr", "0003"))
				.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// The push is handled asynchronously, so the test waits until exactly one message is
		// stored and then checks its type.
		cloud.conn.pushToHome(home.id, push);
		waitFor(8000, () -> stored().size() == 1);
		assertEquals("bp.confirm", stored().get(0).type);
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Robolectric's shadow NotificationManager keeps the posted notifications, and one must
		// exist under id 127.
		waitFor(3000, () -> shadowOf(nm).getNotification(127) != null);
	}

	private List<ShareMsg> stored() {
		return DBManager.getShareMsgs(0, 50, UserSession.getCurrentUser().home_id, UserSession.getCurrentUser().mobile);
	}
}
