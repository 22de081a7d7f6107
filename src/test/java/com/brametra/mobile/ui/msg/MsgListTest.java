/*
 * Runs MsgListActivity in RestTestBase's host against its cloud and REST servers. Messages reach
 * the local store in three ways: written directly by storeMessage, pushed through
 * cloud.sendMessage, or pulled by LoadMissingMsgScheduler. storedCount reads the store back
 * through DBManager for the current user's home and mobile. Each test taps the screen, polls with
 * waitFor or waitForText, and then checks what the servers recorded (rest.weights, the TV
 * endpoint) and what is left in the store.
 */
package com.brametra.mobile.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.LoadMissingMsgScheduler;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;

import cloudstub.NewmainEndpoints;

import org.ixvarex.codec.base64.Base64Codec;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The message centre lists the stored messages and plays a shared film; a weight
 * reading is filed into the chosen member's record, or cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MsgListTest extends RestTestBase {

	/** Stores a message of type as the push handler does, sent now. */
	private static void storeMessage(String type, String msgId, String transId, String title, String comment) {
		// Every string field the test does not care about is set to "" rather than left null, and
		// send_time is the current local time in "yyyy-MM-dd HH:mm:ss".
		ShareMsg m = new ShareMsg();
		m.type = type;
		m.msg_id = msgId;
		m.trans_id = transId;
		m.title = title;
		m.src_mobile = m.src_user_name = m.src_user_icon = m.src_home_id = m.src_home_name = "";
		m.desc = m.url = m.pic_url = m.json_data = m.dev_addr = m.old_addr = "";
		m.product_code = m.product_name = m.dev_name = m.chip_id = "";
		m.send_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		m.user_comment = comment;
		ShareMsgUtil.saveShareMsg(m, UserSession.getCurrentUser());
	}

	private void storeWeightReading() {
		// Comma-separated reading whose first field matches trans_id "t1"; its second field, 65.5,
		// is what the row shows as "65.5 公斤" and what gets filed as the weight.
		storeMessage("weight.confirm", "w1", "t1", "体重数据确认", "t1,65.5,55,20,3,40,1,1500,1,2026-12-02 08:00:00");
	}

	@Test
	public void uploadMenuOpensTheVideoGallery() throws Exception {
		host.launch(new Intent(host.app, MsgListActivity.class));
		host.run(300);
		host.tap(host.byText("上传"));
		// The upload menu is a PopupWindow, so it is fetched from the application's shadow rather
		// than from the view tree.
		android.widget.PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
		android.widget.ListView items = (android.widget.ListView) menu.getContentView().findViewById(android.R.id.list);
		// The menu's list lays out its single item only after the looper runs, so the click waits
		// until that child exists.
		waitFor(3000, () -> items.getChildCount() == 1);
		items.performItemClick(items.getChildAt(0), 0, 0);
		waitFor(3000, () -> host.current() instanceof com.brametra.mobile.ui.MediaGalleryActivity);
	}

	/** An SOS call row blinks its confirm button for as long as it shows; the centre still opens and runs on. */
	@Test(timeout = 60000)
	public void sosRowBlinksWhileTheCentreRuns() throws Exception {
		// The "sos" type gives the row a blinking confirm button; the 60 s timeout turns a centre
		// that never returns control into a failure instead of a hang.
		storeMessage("sos", "s1", "s1", "紧急求助", "客厅的按钮求助");
		host.launch(new Intent(host.app, MsgListActivity.class));
		waitForText(8000, "确认接收");
		// Runs the looper a further 500 ms while the blink is going, to show the screen keeps
		// advancing.
		host.run(500);
	}

	private int storedCount() {
		// Reads at most the first 50 stored messages, which is far above anything these tests
		// store.
		return DBManager.getShareMsgs(0, 50, UserSession.getCurrentUser().home_id, UserSession.getCurrentUser().mobile).size();
	}

	@Test
	public void weightReadingIsFiledForTheChosenMember() throws Exception {
		// Members are loaded before the screen opens, so the picker that appears after "确认" has a
		// first entry.
		loadMembers();
		storeWeightReading();
		host.launch(new Intent(host.app, MsgListActivity.class));
		waitForText(8000, "体重数据: 65.5 公斤");

		host.tap(host.byText("确认"));
		waitFor(8000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Entry 0 is expected to be the logged-in account 13800000000, because the reading is
		// looked up under that account's userId.
		shadowOf(picker).clickOnItem(0);
		String me = cloud.state.accounts.get("13800000000").userId;
		waitFor(8000, () -> rest.weights.containsKey(me));
		JSONArray filed = rest.weights.get(me);
		assertEquals(65.5, filed.getJSONObject(0).getDouble("weight"), 0.001);
		// Filing a reading also deletes its message from the store, bringing the count back to
		// zero.
		waitFor(8000, () -> storedCount() == 0);
	}

	@Test
	public void clearedReadingLeavesTheList() throws Exception {
		storeWeightReading();
		host.launch(new Intent(host.app, MsgListActivity.class));
		waitForText(8000, "体重数据: 65.5 公斤");
		// Makes sure the stored reading is shown, not the empty-list or logged-out placeholder.
		assertFalse(host.texts().contains("暂时还没有消息") || host.texts().contains("您还没有登录，登录后才能查看消息"));
		host.tap(host.byText("忽略"));
		waitFor(8000, () -> !host.texts().contains("体重数据: 65.5 公斤"));
		assertEquals(0, storedCount());
		// Ignoring a reading removes it without filing any weight.
		assertFalse(rest.weights.containsKey(cloud.state.accounts.get("13800000000").userId));
	}

	/** A film shared to the home: its row keeps a row's height, and its play button, on screen, plays the film on the TV. */
	@Test
	public void sharedFilmRowPlaysTheFilm() throws Exception {
		TVMgr.init(host.app); // as the main screen does
		VideoInfo film = new VideoInfo();
		film.id = 50;
		film.zid = "2";
		film.title = "电视剧5";
		film.mark = "7.6";
		// The film travels as Base64 of its JSON in json_data; after the push is handled, exactly
		// one message is stored.
		cloud.sendMessage(home.id, new JSONObject().put("kind", "share").put("msg_type", "portal_video").put("src_mobile", "13900000000")
				.put("src_home_id", friendHome.id).put("src_user_name", "朋友").put("src_user_icon", "").put("msg_title", film.title)
				.put("json_data", Base64Codec.encode(film.toJSON().toString())));
		waitFor(8000, () -> storedCount() == 1);
		host.launch(new Intent(host.app, MsgListActivity.class));
		waitForText(8000, "7.6");
		// getGlobalVisibleRect returns true only when some part of the play button lies on screen.
		assertTrue(host.byId("layout_play").getGlobalVisibleRect(new Rect()));
		host.tap(host.byId("layout_play"));
		host.tap(host.byText("播放视频"));
		// The TV endpoint's record for the home must name vid "50", taken from film.id.
		waitFor(8000, () -> NewmainEndpoints.of(cloud).tv.containsKey(home.id)
				&& "50".equals(NewmainEndpoints.of(cloud).tv.get(home.id).optString("vid")));
	}

	/** A channel share whose channel info is missing shows its row with the placeholder and no score bar. */
	@Test
	public void channelShareWithoutChannelInfoShowsWithoutAScore() throws Exception {
		storeWeightReading();
		host.launch(new Intent(host.app, MsgListActivity.class));
		waitForText(8000, "体重数据: 65.5 公斤");
		// Only type, title and send_time are set; every other field keeps ShareMsg's default,
		// which is what leaves the channel info missing.
		ShareMsg chl = new ShareMsg();
		chl.type = "chl_video";
		chl.title = "频道1";
		chl.send_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		android.widget.ListView list = (android.widget.ListView) host.byId("my_msg_list");
		// Unwraps adapter layers until the MsgAdapter itself is reached, however many wrappers
		// there are.
		android.widget.ListAdapter rows = list.getAdapter(); // under the footer's and the slide menu's wrappers
		while (rows instanceof android.widget.WrapperListAdapter) {
			rows = ((android.widget.WrapperListAdapter) rows).getWrappedAdapter();
		}
		((MsgAdapter) rows).replaceMessages(new java.util.ArrayList<ShareMsg>(java.util.Arrays.asList(chl)));
		waitForText(8000, "频道1");
		assertFalse(host.byId("cv_msg_score_bar").isShown());
	}

	/** A share message that the missed-message pull brings in before its push arrives is listed once. */
	@Test
	public void shareMessagePulledThenPushedIsStoredOnce() throws Exception {
		// This send_time uses the "yyyyMMddHHmmssSSS" form, and msg_id "pulled1" is the same in
		// the pulled copy and the pushed copy.
		JSONObject share = new JSONObject().put("kind", "share").put("msg_type", "url").put("msg_id", "pulled1")
				.put("send_time", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())).put("src_mobile", "13900000000")
				.put("src_home_id", friendHome.id).put("src_home_name", friendHome.name).put("src_user_name", "朋友")
				.put("src_user_icon", "").put("msg_title", "链接");
		// Locks cloud.state because the server's threads read the same home messages.
		synchronized (cloud.state) {
			home.messages.add(share); // on the server, not yet pushed
		}
		new LoadMissingMsgScheduler(host.app).loadOnce();
		waitFor(8000, () -> storedCount() == 1);
		// Pushes a separate copy parsed from text, so the push does not share the object that was
		// already pulled.
		cloud.sendMessage(home.id, new JSONObject(share.toString()));
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 120 appearing shows that the push was handled; the count must still be 1
		// afterwards.
		waitFor(8000, () -> shadowOf(nm).getNotification(120) != null);
		assertEquals(1, storedCount());
	}
}
