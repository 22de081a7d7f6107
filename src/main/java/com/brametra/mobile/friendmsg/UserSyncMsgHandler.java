/*
 * Routes user.sync and user.invite push messages into local caches, the saved message list, a
 * status-bar notification and refresh broadcasts. registerHandlers maps each push type to a thin
 * handler that calls handleSyncMsg or handleUserInviteMsg, and handleSyncMsg dispatches on the cmd
 * field to the mod, del, add, friend.add and friend.del branches. Member changes update both
 * HomeDataManager's in-memory list and the CacheDao table, while friend-home changes go through
 * FriendDataProvider. The add, del and invite paths also save a ShareMsg, show notification 126
 * and broadcast so open screens can refresh.
 */
package com.brametra.mobile.friendmsg;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cy_life.mobile.R;
import com.brametra.app.cache.CacheDao;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

/**
 * 处理用户同步（user.sync）与邀请加入家庭（user.invite）推送消息
 * <br/>
 * cmd为mod时更新用户及家庭成员缓存，del时将成员从缓存中移出，add时缓存新加入的成员
 */
public class UserSyncMsgHandler {
	
	/**
	 * Read once, when the class is first initialized, so AppRuntime must already hold its
	 * appContext by then; only the re-login call uses this field, and the other methods fetch
	 * appContext again on each call.
	 */
	private static Context context = AppRuntime.getInstance().appContext;

	/**
	 * Until this runs, PushPacketHandler has no handler from this class for the user.sync or
	 * user.invite keys.
	 */
	public static void registerHandlers() {
		PushPacketHandler.registerMsgHandler("user.sync", new UserSyncCmdHandler());
		PushPacketHandler.registerMsgHandler("user.invite", new UserInviteCmdHandler());
	}
	
	/**
	 * 发送家庭成员变动广播
	 * 用于通知主页面，刷新家庭页面数据
	 * 
	 * @param context
	 */
	private static void sendMemberChangeBroadcast(Context context) {
		// A null context is logged and skipped rather than thrown, so a missing context only costs
		// the home-page refresh.
		if (context == null) {
			AppLogger.error("UserSyncMsgHandler", "sendMemberChangeBroadcast() 发送家庭成员变动广播，输入参数context为空");
			return;
		}
		
		Intent intent = new Intent("refresh_home_member");
		
		context.sendBroadcast(intent);
	}
	
	/**
	 * 将家庭新加入的成员，缓存起来
	 * 
	 * @param rt
	 * @param json_msg 同步消息
	 */
	private static void handleUserAddMsg(AppRuntime rt, JSONObject json_msg) throws JSONException {
		// Fills the new member from cmd_content, stores it in memory and in the cache table, then
		// reuses handleUserChangeMsg to save and notify before the refresh broadcast.
		AppLogger.debug("UserSyncMsgHandler", "handle_user_add_msg() json_msg=" + json_msg.toString());
		
		UserInfo user = UserSession.getCurrentUser();
		
		JSONObject json_content = json_msg.optJSONObject("cmd_content");
		if (json_content == null) {
			AppLogger.error("UserSyncMsgHandler", "handle_user_add_msg() 获取新加入的成员信息cmd_content为空");
			return;
		}
		
		// parseFamilyMemberInfo already copies home_id, home_sign and home_icon from the current
		// user but never sets home_name, so the home_name fallback below is the one that usually
		// applies.
		FamilyMemberInfo friend_info = UserSyncMsgHandler.parseFamilyMemberInfo(json_content);
			
		// 家庭信息为空时使用当前用户的家庭信息
		if (TextUtils.isEmpty(friend_info.home_name)) {
			friend_info.home_name = user.home_name;
		}

		if (TextUtils.isEmpty(friend_info.home_icon)) {
			friend_info.home_icon = user.home_icon; 
		}

		if (TextUtils.isEmpty(friend_info.home_sign)) {
			friend_info.home_sign = user.home_sign; 
		}
		
		//添加家庭成员缓存
		HomeDataManager.addHomeMember(friend_info);
		
		//将用户加入家庭缓存表
		CacheDao.deleteHomeMemberById(friend_info.user_id);
		// Deleting by user_id just before adding makes this a replace, so a repeated add message
		// for the same member still leaves a single cached row.
		CacheDao.addHomeMember(friend_info.home_id, friend_info);
		
		// The full message is passed, not cmd_content, because handleUserChangeMsg reads msg_id
		// and the ios_msg fields from the top level and the member fields from the nested
		// cmd_content.
		handleUserChangeMsg(json_msg);
		//发送家庭成员变动广播，用来通知主页面刷新
		sendMemberChangeBroadcast(AppRuntime.getInstance().appContext);
	}
	
	/**
	 * 删除家庭成员缓存数据
	 * 
	 * @param rt
	 * @param json_msg 同步消息
	 * @param json_content 消息内容，含成员账号user_id
	 */
	private static void handleUserDelMsg(AppRuntime rt, JSONObject json_msg, JSONObject json_content) throws JSONException {
		// getString throws JSONException when user_id is missing, so nothing below runs and the
		// caches stay unchanged.
		String user_id = json_content.getString("user_id");
		
		//将家庭成员缓存删除
		CacheDao.deleteHomeMemberById(user_id);
		
		HomeDataManager.removeHomeMemberById(user_id);
		
		// parseUserSyncMsg needs msg_id, ios_msg_title, ios_msg_content and send_time at the top
		// level and mobile inside cmd_content; any of these missing aborts after the member has
		// already been removed from both caches.
		ShareMsg sync_msg = UserSyncMsgHandler.parseUserSyncMsg(json_msg);

		//保存消息列表缓存
		ShareMsgUtil.saveShareMsg(sync_msg, UserSession.getCurrentUser());
		
		//显示消息通知栏，提醒
		UserSyncMsgHandler.showSyncNotification(sync_msg);

		//判断一下删除的成员是否是当前用户，如果是的，给予提醒，并且直接退出
		if (!TextUtils.isEmpty(user_id) && user_id.equals(UserSession.getCurrentUser().user_id)) {
			// When the removed member is the logged-in user, the refresh broadcasts are skipped
			// and re-login is started with the mobile and password stored in the session.
			ReLoginActivity.startReLogin(context, "您已被管理员移出家庭", 
					"正在更新家庭信息，请稍后...", 
					UserSession.getCurrentUser().mobile, 
					UserSession.getCurrentUser().password);
		} else {
			//发送消息变动广播
			PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
			
			//发送家庭成员变动广播，用来通知主页面刷新
			sendMemberChangeBroadcast(rt.appContext);
		}
	}

	/**
	 * 有用户同步消息，显示通知栏，并提示
	 * 
	 * @param sync_msg
	 */
	public static void showSyncNotification(ShareMsg sync_msg) {
		// Every sync and invite notification uses the same id, 126, for both the pending intent
		// and notifyId.
		AppRuntime rt = AppRuntime.getInstance();
		//	通知Id定义为126
		PendingIntent pending_intent = AppNotification.getLaunchPendingIntent(rt.appContext, "126", 126);
		
		AppNotification notification = new AppNotification(rt.appContext);
		notification.notifyId = 126;
		notification.title = sync_msg.title;
		notification.content = sync_msg.user_comment;
		notification.tickerText = sync_msg.user_comment;
		notification.iconId = R.drawable.notify_icon;
		// The sound resource is addressed by a fixed numeric id inside this app's package rather
		// than through an R constant.
		notification.soundUri = Uri.parse("android.resource://" + AppRuntime.getInstance().appContext.getPackageName() + "/2131099656");
		notification.vibrate = true;
		notification.contentIntent = pending_intent;
		notification.show();
	}

	/**
	 * 发送Action，用来通知主页面，消息更新
	 * 
	 * @param action
	 */
	public static void sendActionBroadcast(String action) {
		// A plain global broadcast through appContext; other paths send the same refresh action
		// through PushPacketHandler.sendLocalBroadcast instead.
		Intent intent = new Intent(action);
		
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
	}
	
	/**
	 * 处理好友家庭新加的消息，添加到家庭缓存
	 * 
	 * @param cmd
	 * @param json_content
	 */
	private static void handleFriendAddMsg(String cmd, JSONObject json_content) {
		
		// JSON errors are caught and logged here, unlike the other cmd branches, so a friend.add
		// without src_home_id or dest_home_id never reaches the push dispatcher.
		try {
			AppRuntime rt = AppRuntime.getInstance();
			
			String src_home_id = json_content.getString("src_home_id");
			String dest_home_id = json_content.getString("dest_home_id");
			FriendHomeInfo friend_home = new FriendHomeInfo();
	
			// The friend is whichever side is not the current home: with current home A, src A and
			// dest B, the friend is B and the dest_ fields are read; with src B and dest A, the
			// src_ fields are read.
			if(UserSession.getCurrentUser().home_id.equals(src_home_id)){
				friend_home.friend_home_id = dest_home_id;
				friend_home.friend_home_name = json_content.optString("dest_home_name");
				friend_home.icon_path = json_content.optString("dest_home_icon");
				friend_home.friend_home_type = json_content.optString("dest_home_type");
				friend_home.friend_home_sign = json_content.optString("dest_home_sign");
			}else if(UserSession.getCurrentUser().home_id.equals(dest_home_id)){
				friend_home.friend_home_id = src_home_id;
				friend_home.friend_home_name = json_content.optString("src_home_name");
				friend_home.icon_path = json_content.optString("src_home_icon");
				friend_home.friend_home_type = json_content.optString("src_home_type");
				friend_home.friend_home_sign = json_content.optString("src_home_sign");
			}else{
				AppLogger.error("UserSyncMsgHandler", "handle_friend_add_msg() 处理同步添加好友家庭信息异常"
						+ "curr_home_id=" + UserSession.getCurrentUser().home_id
						+ ", src_home_id=" + src_home_id
						+ ", dest_home_id=" + dest_home_id);
				// A message that names neither side as the current home is logged and dropped
				// without touching the friend cache.
				return;
			}
			friend_home.v_source = json_content.optString("v_source");

			// The broadcast is sent only after the friend home has been stored.
			FriendDataProvider.addFriendHome(friend_home);
			
			// 发送好友家庭改变广播，确保家庭页面更新及时
			Intent intent = new Intent("com.brametra.friend.change");
			rt.appContext.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException("UserSyncMsgHandler", e);
		}
		
	}

	/**
	 * 处理同步消息
	 * 
	 * @param json_msg
	 * @throws JSONException 
	 */
	public static void handleSyncMsg(JSONObject json_msg) throws JSONException {
		// Both cmd and cmd_content are required, and a missing one throws before dispatch.
		AppRuntime rt = AppRuntime.getInstance();

		String cmd = json_msg.getString("cmd");
		JSONObject json_content = json_msg.getJSONObject("cmd_content");
		
		//cmd为mod、del、add、friend.add、friend.del
		if(cmd.equals("mod")){
			handleUserModMsg(rt, json_content);
		}else if(cmd.equals("del")){
			handleUserDelMsg(rt, json_msg, json_content);
		}else if(cmd.equals("add")){
			handleUserAddMsg(rt, json_msg);
		}else if(cmd.equals("friend.add")){
			handleFriendAddMsg(cmd, json_content);
		}else if(cmd.equals("friend.del")){
			// An unknown cmd falls through all branches and is ignored without logging; friend.del
			// receives the whole message and reads cmd_content itself.
			handleFriendDelMsg(json_msg);
		}
	}

	/**
	 * 用给定的JsonObject填充familyMember，缓存使用
	 * 
	 * @param json
	 * @param familyMember
	 */
	private static void fillFamilyMemberInfo(JSONObject json, FamilyMemberInfo familyMember) throws JSONException {
		// user_id, mobile and home_id are required and throw when missing, which can leave the
		// member partly overwritten; the other fields fall back to defaults, such as user_type "2"
		// and zero for the numeric fields.
		UserInfo user_info = UserSession.getCurrentUser();
		
		familyMember.user_id = json.getString("user_id");
		familyMember.mobile = json.getString("mobile");
		
		familyMember.sign = json.optString("sign");
		familyMember.user_type = json.optString("user_type", "2");
		familyMember.sign_name = json.optString("user_name", "");
		
		String icon_path = json.optString("icon_path", "");
		// An empty icon_path keeps the member's existing icon rather than clearing it.
		if(!TextUtils.isEmpty(icon_path)){
			familyMember.icon_path = json.optString("icon_path", "");
		}
		
		familyMember.gender = json.optInt("gender", 0);
		familyMember.height = json.optInt("height", 0);
		familyMember.age_range = json.optInt("age_range", 0);
		familyMember.sport_level = json.optInt("sport_level", 0);
		familyMember.weight = StringUtil.parseFloatOrZero(json.optString("weight"));
		// A missing, null or zero age falls back to the birthday, which must then be present or
		// getString throws.
		if (json.has("age") && !json.isNull("age") &&
				json.getInt("age") != 0) {
			familyMember.age = json.getInt("age");
		} else {
			// 没有年龄时，由生日的年份计算
			String birthday = json.getString("birthday");
			int age = 0;
			// Only a birthday longer than four characters whose first four are digits counts: an
			// eight-digit birthday gives the current year minus its first four digits, while a
			// birthday of exactly four digits fails the length test and gives age 0.
			if(!TextUtils.isEmpty(birthday) && birthday.length() > 4 && StringUtil.isNumeric(birthday.substring(0, 4))) {
				int age_year = StringUtil.parseIntOrZero(birthday.substring(0, 4));
				age = DateUtils.getCalendarValue(Calendar.YEAR) - age_year;
			}
			familyMember.age = age;
		}
		
		familyMember.home_id = json.getString("home_id");

		String home_sign = json.optString("home_sign", "");
		// Empty home fields fall back to the current user's home values, so a member without home
		// details shows the user's own home.
		familyMember.home_sign = TextUtils.isEmpty(home_sign) ? user_info.home_sign : home_sign;

		String home_name = json.optString("home_name", "");
		familyMember.home_name = TextUtils.isEmpty(home_name) ? user_info.home_name : home_name;
		
		String home_icon = json.optString("home_icon", "");
		familyMember.home_icon = TextUtils.isEmpty(home_icon) ? user_info.home_icon : home_icon;
		
	}

	/**
	 * 用给定的JsonObject填充user，缓存使用
	 * 
	 * @param json
	 * @param user
	 */
	private static void fillUserInfo(JSONObject json, UserInfo user) throws JSONException {
		// Nearly every field uses a get* call, so any missing key throws midway and leaves the
		// live session user partly updated; the caller's saveUser is then skipped.
		user.user_id = json.getString("user_id");
		user.home_id = json.getString("home_id");
		user.mobile = json.getString("mobile");
		user.name = json.getString("user_name");
		user.user_type = json.optString("user_type");
		
		user.sign = json.getString("sign");
		user.gender = json.getInt("gender");
		user.sport_level = json.getInt("sport_level");
		user.age_range = json.getInt("age_range");
		user.height = json.getInt("height");
		if (json.has("age") && !json.isNull("age") &&
				json.getInt("age") != 0) {
			user.age = json.getInt("age");
		} else {
			// 没有年龄时，由生日的年份计算
			String birthday = json.getString("birthday");
			int age = 0;
			if(!TextUtils.isEmpty(birthday) && birthday.length() > 4 && StringUtil.isNumeric(birthday.substring(0, 4))) {
				int age_year = StringUtil.parseIntOrZero(birthday.substring(0, 4));
				age = DateUtils.getCalendarValue(Calendar.YEAR) - age_year;
			}
			user.age = age;
		}
		// As for members, an empty icon_path keeps the current icon.
		if(!TextUtils.isEmpty(json.optString("icon_path"))){
			user.icon_path = json.optString("icon_path");
		}

	}
	
	/**
	 * The user argument is not read here; the message is built from the top-level fields plus
	 * mobile, icon_path and home_id inside cmd_content, all three of which are required.
	 */
	private static ShareMsg createSyncUserAddMsg(JSONObject json_msg, UserInfo user) throws JSONException {
		AppLogger.debug("UserSyncMsgHandler", "createSyncUserAddMsg() json_msg=" + json_msg);
		
		ShareMsg msg = new ShareMsg();
		msg.type = "user_msg";
		
		msg.msg_id = json_msg.getString("msg_id");
		
		msg.title = json_msg.optString("ios_msg_title", "");
		msg.desc = msg.user_comment = json_msg.optString("ios_msg_content", "");
		
		AppLogger.debug("UserSyncMsgHandler", "msg.desc=" + msg.desc);
		
		String send_time = json_msg.optString("send_time");
		// A missing send_time is replaced with the current local time as a 17-digit
		// yyyyMMddHHmmssSSS string.
		msg.send_time = TextUtils.isEmpty(send_time) ? new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) : send_time;

		JSONObject content = json_msg.getJSONObject("cmd_content");
		msg.src_mobile = content.getString("mobile");
		msg.src_user_icon = content.getString("icon_path");
		msg.src_home_id = content.getString("home_id");
		
		return msg;
	}

	/**
	 * 收到用户信息修改消息，更新缓存
	 * 
	 * @param rt
	 * @param json_content
	 * @throws JSONException
	 */
	private static void handleUserModMsg(AppRuntime rt, JSONObject json_content) throws JSONException {
		// With no logged-in user the whole mod message is ignored, including any change to a
		// cached family member.
		UserInfo user = UserSession.getCurrentUser();
		if(user == null){
			return;
		}
		
		String user_id = json_content.getString("user_id");
		// The two updates are independent: a message about the current user updates both the
		// session user and that user's family-member entry when one is cached.
		if((user.user_id).equals(user_id)) {
			fillUserInfo(json_content, user);
			
			// Persisted before the user_online broadcast so that receivers reading the saved user
			// see the new values.
			DBManager.saveUser(user);
			
			Intent intent = new Intent("com.brametra.notice.user_online");
			rt.appContext.sendBroadcast(intent);
		}
		
		// Only members already held by HomeDataManager are refreshed; a mod message for an unknown
		// id changes no member cache.
		FamilyMemberInfo member = HomeDataManager.getHomeMemberById(user_id);
		if(member != null) {
			UserSyncMsgHandler.fillFamilyMemberInfo(json_content, member);
	
			//将用户加入家庭缓存表
			CacheDao.deleteHomeMemberById(member.user_id);
			CacheDao.addHomeMember(member.home_id, member);
			
			//发送家庭成员变动广播，用来通知主页面刷新
			UserSyncMsgHandler.sendMemberChangeBroadcast(rt.appContext);
		}
	}

	/**
	 * Public entry that turns a member-change message into a saved ShareMsg, the shared
	 * notification and a local message-list refresh; handleUserAddMsg calls it with the full push
	 * message.
	 */
	public static void handleUserChangeMsg(JSONObject json_data) throws JSONException {
		if(json_data == null){
			AppLogger.error("UserSyncMsgHandler", "user_add_msg() 生成用户变动消息，输入的参数为空[json_data]");
			return;
		}
		
		UserInfo current_user = UserSession.getCurrentUser();
		if(current_user == null){
			AppLogger.error("UserSyncMsgHandler", "user_add_msg() 用户信息变动消息，当前用户为空");
			return;
		}
		
		// The JSONException thrown for missing msg_id or cmd_content fields propagates before
		// anything is saved.
		ShareMsg sync_msg = UserSyncMsgHandler.createSyncUserAddMsg(json_data, current_user);
		if (sync_msg == null) {
			AppLogger.error("UserSyncMsgHandler", "user_add_msg() 同步用户信息，生成提示消息异常");
			return;
		}
		
		//保存消息列表缓存
		ShareMsgUtil.saveShareMsg(sync_msg, UserSession.getCurrentUser());
		
		//显示消息通知栏，提醒
		UserSyncMsgHandler.showSyncNotification(sync_msg);
		
		//发送消息变动广播
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}

	/**
	 * 处理邀请用户加入家庭消息
	 * 
	 * @param json_msg
	 * @throws JSONException 
	 */
	static void handleUserInviteMsg(JSONObject json_msg) throws JSONException {
		// Saving, notifying and broadcasting happen in this order, and all are skipped when no
		// user is logged in.
		UserInfo user = UserSession.getCurrentUser();
		if(user == null){
			AppLogger.error("UserSyncMsgHandler", "user_invite() 处理邀请用户加入家庭消息，当前用户为空");
			return;
		}
		
		ShareMsg msg = parseUserInviteMsg(json_msg);
		
		//保存消息
		ShareMsgUtil.saveShareMsg(msg, user);
		
		// 显示消息提示框
		showSyncNotification(msg);

		//发送消息列表更新广播
		sendActionBroadcast("brametra.refresh.msg");
	}

	/**
	 * 解析邀请用户加入家庭消息
	 * 
	 * @param json_msg
	 * @return
	 * @throws JSONException 
	 */
	private static ShareMsg parseUserInviteMsg(JSONObject json_msg) throws JSONException {
		// Every field uses getString, so an invite lacking any of them throws and nothing is
		// saved; unlike the sync messages, the type comes from msg_type instead of a fixed value.
		ShareMsg msg = new ShareMsg();

		msg.type = json_msg.getString("msg_type");
		msg.msg_id = json_msg.getString("msg_id");
		
		msg.title = json_msg.getString("ios_msg_title");
		msg.desc = msg.user_comment = json_msg.getString("ios_msg_content");
		msg.send_time = json_msg.getString("send_time");
		
		msg.src_home_id = json_msg.getString("src_home_id");
		msg.src_user_name = json_msg.getString("src_user_name");
		msg.src_mobile = json_msg.getString("src_mobile");
		msg.src_user_icon = json_msg.getString("src_user_icon");

		msg.dest_home_id = json_msg.getString("dest_home_id");

		msg.dest_mobile = json_msg.getString("dest_mobile");

		AppLogger.debug("UserSyncMsgHandler", "parseUserInviteMsg json_msg=" + json_msg.toString());
		
		return msg;
	}
	
	/**
	 * 处理同步删除好友家庭消息，cmd_content中含home_id和friend_home_id
	 * 
	 * @param json_msg
	 * @throws JSONException 
	 */
	private static void handleFriendDelMsg(JSONObject json_msg) throws JSONException {
		JSONObject json_content = json_msg.getJSONObject("cmd_content");
		if (json_content == null) {
			return ;
		}
		
		// Both ids must be non-empty; only friend_home_id is used for the removal.
		String home_id = json_content.optString("home_id");
		String friend_home_id = json_content.optString("friend_home_id");
		if (TextUtils.isEmpty(home_id) || TextUtils.isEmpty(friend_home_id)) {
			AppLogger.error("UserSyncMsgHandler", "handle_friend_del_msg() 同步删除好友家庭，传入的home_id和friend_home_id为空");
			return ;
		}

		// 删除好友家庭
		FriendHomeInfo friend_home = FriendDataProvider.removeFriendHome(friend_home_id);
		// The change broadcast goes out only when FriendDataProvider returned a removed home, so
		// deleting an unknown friend home stays silent.
		if (friend_home != null) {
			// 发送好友家庭改变广播，确保家庭页面更新及时
			Intent intent = new Intent("com.brametra.friend.change");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
		}

	}

	/**
	 * 由消息内容生成家庭成员信息，家庭信息取自当前用户
	 * 
	 * @param json_content
	 * @return
	 * @throws JSONException 
	 */
	private static FamilyMemberInfo parseFamilyMemberInfo(JSONObject json_content) throws JSONException {
		// The current user must be logged in here, since the home fields are copied from it before
		// any JSON is read.
		UserInfo user = UserSession.getCurrentUser();
		FamilyMemberInfo family_member = new FamilyMemberInfo();
		family_member.home_id = user.home_id;
		family_member.home_sign = user.home_sign;
		family_member.home_icon = user.home_icon;
		
		// Text fields use get* and throw when missing, while numeric fields use optInt and fall
		// back to 0.
		family_member.mobile = json_content.getString("mobile");
		family_member.user_id = json_content.getString("user_id");
		family_member.sign_name = json_content.getString("user_name");
		family_member.sign = json_content.getString("sign");
		family_member.icon_path = json_content.getString("icon_path");

		family_member.user_type = json_content.getString("user_type");
		family_member.gender = json_content.optInt("gender");
		
		family_member.age_range = json_content.optInt("age_range");
		family_member.sport_level = json_content.optInt("sport_level");
		family_member.age = json_content.optInt("age");
		
		return family_member;
	}

	/**
	 * Builds the notice for a removal message; cmd_content is read as a string and parsed again to
	 * pull out the source mobile.
	 */
	private static ShareMsg parseUserSyncMsg(JSONObject json_msg) throws JSONException {
		ShareMsg sync_msg = new ShareMsg();
		sync_msg.type = "user_msg";
		
		sync_msg.msg_id = json_msg.getString("msg_id");
		
		sync_msg.title = json_msg.getString("ios_msg_title");
		
		sync_msg.desc = json_msg.getString("ios_msg_content");
		sync_msg.user_comment = json_msg.getString("ios_msg_content");
		
		sync_msg.send_time = json_msg.getString("send_time");

		String cmd_content = json_msg.getString("cmd_content");
		JSONObject json_content = new JSONObject(cmd_content);
		sync_msg.src_mobile = json_content.getString("mobile");
		
		return sync_msg;
	}

}
