/*
 * Gathers the health-record logic of the app. It starts the background load and delete threads
 * that report to a caller's Handler, picks a member avatar, moves a chosen member to the front of
 * a list, and handles "health.msg" push messages. Pushes reach handleHealthMessage only after
 * registerHealthMsgHandler has been called. handleHealthMessage builds a ShareMsg from the JSON,
 * then saves or deletes stored messages depending on cmd, sends refresh broadcasts, and may show
 * notification 127. For weight.confirm it fetches the member list through HealthDataBiz inline, on
 * the thread that delivered the push.
 */
package com.brametra.mobile.ui.health;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.PushMsgHandler;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

public class HealthBiz {

	/**
	 * gender 1 selects the male icons and any other value the female ones. The age bands are 0–15,
	 * 16–30, 31–49 and 50 and over, so age 30 gives the boy icon and 31 the father icon. A
	 * negative age fails the first test but passes age < 31, so it gets the boy or girl icon.
	 */
	public static int getMemberIcon(FamilyMemberInfo member) {
		int icon = 0;
		if (member.gender == 1) {
			if(member.age >= 0 && member.age < 16) {
				icon = R.drawable.img_health_user_little_boy_white_bg;
			}else if (member.age < 31)
				icon = R.drawable.img_health_user_boy_white_bg;
			else if (member.age < 50)
				icon = R.drawable.img_health_user_father_white_bg;
			else 
				icon = R.drawable.img_health_user_grandpa_white_bg;
		} else {
			if(member.age >= 0 && member.age < 16) {
				icon = R.drawable.img_health_user_little_girl_white_bg;
			}else if (member.age < 31)
				icon = R.drawable.img_health_user_girl_white_bg;
			else if (member.age < 50)
				icon = R.drawable.img_health_user_mother_white_bg;
			else
				icon = R.drawable.img_health_user_grandma_white_bg;
		}
		return icon;
	}

	/**
	 * Copies push JSON fields onto a ShareMsg addressed to curUser's mobile and home. The sender
	 * mobile is a fixed literal, and the sender name and icon start empty.
	 */
	public static ShareMsg buildShareMsg(JSONObject obj, UserInfo curUser) {
		ShareMsg msg = new ShareMsg();
		msg.trans_id = obj.optString("trans_id");
		msg.msg_id = obj.optString("msg_id");
		msg.src_mobile = "10000";
		msg.src_home_id = obj.optString("src_home_id");
		msg.src_home_name = "";
		msg.src_user_name = "";
		msg.src_user_icon = "";
		msg.dest_mobile = curUser.mobile;
		msg.dest_home_id = curUser.home_id;
		// A missing json_data gives an empty json_data string and leaves dev_addr unset. When the
		// object is present, it is also the source of dev_addr.
		JSONObject authdata = obj.optJSONObject("json_data");
		msg.title = obj.optString("ios_msg_title", "");
		msg.user_comment = obj.optString("ios_msg_content", "");
		msg.type = obj.optString("msg_type");
		msg.json_data = authdata != null ? authdata.toString() : "";
		msg.send_time = obj.optString("send_time");
		// When cmd_content is present, its user_id goes into src_user_icon. cmd fills type only
		// when msg_type was empty.
		if (obj.has("cmd_content") && !obj.isNull("cmd_content")) {
			JSONObject content = obj.optJSONObject("cmd_content");
			String src_user_id = content.optString("user_id");
			if (TextUtils.isEmpty(msg.type))
				msg.type = obj.optString("cmd");
			msg.src_user_icon = src_user_id;
		}
		if (authdata != null) {
			msg.dev_addr = authdata.optString("dev_addr", "");
		}
		return msg;
	}

	public static void registerHealthMsgHandler() {
		PushPacketHandler.registerMsgHandler("health.msg",
				new HealthMsgListener()); // 注册接收健康档案消息
	}

	@SuppressWarnings("deprecation")
	private static void showHealthNotification(Context context, String text, ShareMsg msg) {
		AppRuntime.startTime = DateUtils.truncatedNowMillis();// 设置时间
		PendingIntent pendingIntent = AppNotification
				.getLaunchPendingIntent(context, "127", 127);
		AppNotification notification = new AppNotification(context);
		notification.notifyId = 127;
		notification.title = msg.title;
		notification.content = text;
		notification.iconId = R.drawable.notify_icon;
		notification.tickerText = text;
		// The alarm sound is a raw resource, addressed by an android.resource URI built from the
		// package name and the resource id.
		Uri alarm = Uri.parse("android.resource://"
				+ AppRuntime.getInstance().appContext.getPackageName() + "/"
				+ R.raw.glass_breaking68598);
		notification.soundUri = alarm;
		notification.vibrate = true;
		notification.contentIntent = pendingIntent;
		notification.show();
	}

	public static void sendRefreshBroadcast(Context context,
			Map<String, String> dataMap) {
		// A null context is logged and no broadcast is sent.
		if (context == null) {
			AppLogger
					.error("com.brametra.mobile.ui.health.HealthBiz",
							"sendRefreshBroadcast() 发送健康数据刷新广播context为空");
			return;
		}
		Intent intent = new Intent("notice_health_data_refresh");
		// Each map entry becomes a string extra. A null or empty map sends the bare action with no
		// extras.
		if (dataMap != null && dataMap.size() > 0) {
			Bundle bundle = new Bundle();
			Set<String> set = dataMap.keySet();
			for (String key : set) {
				bundle.putString(key, dataMap.get(key));
			}
			intent.putExtras(bundle);
		}
		context.sendBroadcast(intent);
	}

	public static void loadHealthRecords(Handler handler) {
		new LoadMembersThread(handler).start();
	}

	/**
	 * LoadRecordThread fetches the weight data for user_id.
	 */
	public static void loadMemberRecords(Handler handler, String user_id) {
		new LoadRecordThread(user_id, handler).start();
	}

	/**
	 * The second argument is passed to DeleteRecordThread as the record id.
	 */
	public static void deleteHealthRecord(Handler handler, String type,
			String time) {
		new DeleteRecordThread(type, time, handler).start();
	}

	/**
	 * 对家庭成员列表进行排序, 将指定user_id的成员排在第一位
	 * 
	 * @param member_list
	 * @param default_user_id
	 *            : 要排列家庭成员排在第一位的user_id
	 */
	public static void sortHealthMembers(List<FamilyMemberInfo> member_list,
			String default_user_id) {
		// A null or empty list or id is logged and the list is left unchanged.
		if (member_list == null || member_list.size() == 0
				|| default_user_id == null || default_user_id.equals("")) {
			AppLogger
					.error("com.brametra.mobile.ui.health.HealthBiz",
							"sortHealthMembers() 对健康档案家庭成员列表进行排序，输入的参数异常！");
			return;
		}
		FamilyMemberInfo target = null;
		// Only the first member with a matching user_id moves to index 0, and the rest keep their
		// order. For example, [A, B, C] with B's id becomes [B, A, C]. With no match the list
		// stays as it is.
		for (int i = 0; i < member_list.size(); i++) {
			if (default_user_id.equals(member_list.get(i).user_id)) {
				target = member_list.remove(i);
				break;
			}
		}
		if (target != null)
			member_list.add(0, target);
	}

	public static void handleHealthMessage(JSONObject obj) {
		AppRuntime app = AppRuntime.getInstance();
		String trans_id = obj.optString("trans_id");
		String cmd = obj.optString("cmd");
		JSONObject authdata = obj.optJSONObject("json_data");
		boolean isShowNotice = false;
		String content = "";
		ShareMsg msg = buildShareMsg(obj, UserSession.getCurrentUser());

		// weight.confirm shows a notification only when the measured weight is closest to the
		// current user's stored weight, while bp and temp confirms always show one. All three save
		// the message.
		if (cmd.equals("weight.confirm")) {
			content = msg.user_comment;
			isShowNotice = isCloseToMemberWeight(authdata.optString("weight"));
			ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		} else if (cmd.equals("bp.confirm") || cmd.equals("temp.confirm")) {
			content = msg.user_comment;
			isShowNotice = true;
			ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		} else if (cmd.equals("weight.confirmed")
				|| cmd.equals("bp.confirmed") || cmd.equals("temp.confirmed")) {
			DBManager.deleteShareMsgByTransId(trans_id);
			PushMsgHandler.sendAction("brametra.refresh.msg");
			sendRefreshBroadcast(app.appContext, null);
			AppNotification.cancelNotification(app.appContext, 127);
		} else if (cmd.equals("mod.weight") || cmd.equals("mod.bp")
				|| cmd.equals("del.weight") || cmd.equals("del.bp")) {
			handleModifyMessage(obj, cmd);
			// Returning here skips the brametra.refresh.msg broadcast and the notification, so modify
			// and delete messages send only the health refresh.
			return;
		} else if (cmd.equals("weight.notify") || cmd.equals("temp.notify")
				|| cmd.equals("bp.notify")) {
			// Notify commands replace the message type with cmd before saving and show no
			// notification.
			msg.type = cmd;
			ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		} else if(cmd.equals("update.profile")) {
			sendRefreshBroadcast(app.appContext, null);
		}
		// Every cmd except the modify and delete ones reaches this point, unknown cmds included,
		// so this refresh is sent even when nothing was saved.
		Intent intent = new Intent("brametra.refresh.msg");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
		if (isShowNotice) {
			showHealthNotification(AppRuntime.getInstance().appContext,
					content, msg);
		}
	}

	/**
	 * Sends one health refresh whose extras carry org_user_id, user_id and mod_data_type ("weight"
	 * or "bp"). Keys missing from cmd_content come through as empty strings.
	 */
	private static void handleModifyMessage(JSONObject obj, String cmd) {
		JSONObject content = obj.optJSONObject("cmd_content");
		if (content == null) {
			AppLogger.error("com.brametra.mobile.ui.health.HealthBiz",
					"health_msg() 收到健康档案同步消息cmd_content为空");
			return;
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("org_user_id", content.optString("org_user_id"));
		dataMap.put("user_id", content.optString("user_id"));
		String data_type = "";
		if (cmd.equals("mod.weight") || cmd.equals("del.weight"))
			data_type = "weight";
		else if (cmd.equals("mod.bp") || cmd.equals("del.bp"))
			data_type = "bp";
		dataMap.put("mod_data_type", data_type);
		sendRefreshBroadcast(AppRuntime.getInstance().appContext, dataMap);
	}

	/**
	 * 测量的体重是否与当前用户的体重最接近
	 * 
	 * @param weight
	 *            测量的体重值
	 * @return boolean 是否提醒
	 */
	@SuppressWarnings("unchecked")
	private static boolean isCloseToMemberWeight(String weight) {
		// Groups members by the absolute difference between their stored weight and the measured
		// one, using String.valueOf(difference) as the key, and tracks the smallest difference. It
		// returns true only if the current user's mobile is in the group for that smallest
		// difference. For example, a measurement of 60.0 with members at 58.0 and 61.0 gives
		// differences 2.0 and 1.0, so only the 61.0 member matches. On a tie, every tied mobile
		// shares one list, so each of them counts as closest.
		boolean isClose = false;
		if (TextUtils.isEmpty(weight)) {
			AppLogger.error("com.brametra.mobile.ui.health.HealthBiz",
					"isCloseToMemberWeight() 消息中的体重数据为空!");
			return isClose;
		}
		UserInfo user = UserSession.getCurrentUser();
		// The member list is fetched synchronously here. A null or empty list returns false.
		BizRet ret = HealthDataBiz.getHealthRecordInfo(user);
		List<FamilyMemberInfo> memberList = (List<FamilyMemberInfo>) ret.m_biz_object;
		AppLogger.debug(
				"com.brametra.mobile.ui.health.HealthBiz",
				"isCloseToMemberWeight() 获取家庭成员="
						+ (memberList == null ? 0 : memberList.size()));
		if (memberList != null && memberList.size() != 0) {
			// 记录每个体重差值对应的成员mobile
			Map<String, List<String>> memberDulta = new HashMap<String, List<String>>();
			float minDulta = 0;
			// A weight that is not a number makes Float.valueOf throw on the first member, before
			// anything is stored. The catch logs it, the map stays empty and the result is false.
			try {
				// 给出 体重测量值差与成员列表的map
				for (int i = 0; i < memberList.size(); i++) {
					FamilyMemberInfo member = memberList.get(i);
					float mWeight = member.weight;
					float dulta = Math.abs(mWeight - Float.valueOf(weight.trim()));
					// 成员列表
					List<String> memberMobiles = memberDulta.get(String.valueOf(dulta));
					if (memberMobiles == null) {
						memberMobiles = new ArrayList<String>();
						memberDulta.put(String.valueOf(dulta), memberMobiles);
					}
					memberMobiles.add(member.mobile);
					AppLogger.debug("com.brametra.mobile.ui.health.HealthBiz",
							"isCloseToMemberWeight() 测量的体重与当前各个成员的体重查mobile="+ member.mobile + ", dulta=" + dulta);
					// 取最小的体重差值
					if (i == 0) {
						minDulta = dulta;
						continue;
					}
					if (minDulta > dulta) {
						minDulta = dulta;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.errorException("com.brametra.mobile.ui.health.HealthBiz", e);
			}
			AppLogger.debug("com.brametra.mobile.ui.health.HealthBiz",	"isCloseToMemberWeight() 体重差最小的值 dulta="+ minDulta);
			// 取体重差值最小的成员列表
			if (memberDulta.containsKey(String.valueOf(minDulta))) {
				List<String> memberMobiles = memberDulta.get(String.valueOf(minDulta));
				isClose = memberMobiles.contains(UserSession.getCurrentUser().mobile);
				AppLogger.error("com.brametra.mobile.ui.health.HealthBiz",
						"isCloseToMemberWeight() 体重差值[" + minDulta + "]一样的成员列表" + memberMobiles.toString());
			}
			AppLogger.debug("com.brametra.mobile.ui.health.HealthBiz",	"isCloseToMemberWeight() 是否提示消息isClose="+ isClose);
		}
		return isClose;
	}

	/**
	 * LoadHistoryThread fetches blood-pressure data.
	 */
	public static void loadRecordHistory(Handler handler, String user_id) {
		new LoadHistoryThread(user_id, handler).start();
	}

	/**
	 * LoadSummaryThread fetches ear-temperature data.
	 */
	public static void loadRecordSummary(Handler handler, String user_id) {
		new LoadSummaryThread(user_id, handler).start();
	}
}
