/*
 * Static hub for the security active state and for security push commands. init registers
 * DataChangeReceiver, whose status pushes feed setActive. registerCallbacks routes the alarm and
 * security push types to handleCommand, which stores share messages, posts notifications and
 * passes events to every registered SecurityListener. The active flag and the listener set are
 * shared static state. init and registerCallbacks do not depend on each other, and notifications
 * use AppRuntime's context rather than the one passed to init.
 */
package com.brametra.mobile.ui.security;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityMgr {
	/**
	 * volatile, so isActive sees the latest value without taking the lock that setActive holds.
	 */
	private static volatile boolean active = false;
	private static Context appContext;
	private static DataChangeReceiver dataReceiver = 
			new DataChangeReceiver();
	
	/**
	 * Listeners stay here until removeListener; adding the same one twice keeps a single entry.
	 */
	private static HashSet<SecurityListener> listeners = 
			new HashSet<SecurityListener>();
	
	public static void init(Context appContext) {
		SecurityMgr.appContext = appContext.getApplicationContext();
		try {
			IntentFilter filter = new IntentFilter("com.brametra.data.change");
			// The overload with an export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps
			// other apps' broadcasts from reaching the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				SecurityMgr.appContext.registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				SecurityMgr.appContext.registerReceiver(dataReceiver, filter);
			}
		} catch(Exception e) {
		}
	}
	
	public static void registerCallbacks() {
		// Both push types end in handleCommand, where the cmd field, not the push type, picks the
		// action.
		PushPacketHandler.registerMsgHandler("alarm", new AlarmCmdCallback());
		PushPacketHandler.registerMsgHandler("security", new SecurityCmdCallback());
	}
	
	public static synchronized void setActive(boolean active) {
		// Listeners hear only real changes: with active false, setActive(false) notifies nobody,
		// and setActive(true) calls onStatusChanged(true) once per listener.
		boolean isChanged = SecurityMgr.active != active;
		SecurityMgr.active = active;
		if (isChanged) {
			notifyListenersStatus(active);
		}
	}
	
	public static boolean isActive() {
		return SecurityMgr.active;
	}
	
	public static void addListener(SecurityListener listener) {
		listeners.add(listener);
	}
	
	public static void removeListener(SecurityListener listener) {
		listeners.remove(listener);
	}
	
	private static void notifyListenersMessage(String msg) {
		for (SecurityListener listener : listeners) {
			listener.onMessage(msg);
		}
	}
	
	private static void notifyListenersStatus(boolean active) {
		for (SecurityListener listener : listeners) {
			listener.onStatusChanged(active);
		}
	}
	
	private static void notifyListenersAlarm(SecurityDevInfo devinfo) {
		for (SecurityListener listener : listeners) {
			listener.onAlarm(devinfo);
		}
	}
	
	private static void notifyListenersRefresh() {
		for (SecurityListener listener : listeners) {
			listener.onRefresh();
		}
	}
	
	/**
	 * Membership test against a fixed set of five type codes.
	 */
	public static boolean isSecurityDevType(int devType) {
		return (devType == 15) || 
				(devType == 37) ||
				(devType == 35) ||
				(devType == 36) ||
				(devType == 46);
	}
	
	/**
	 * A subset of isSecurityDevType, since both codes here also pass that test.
	 */
	public static boolean isSpecialDevType(int devType) {
		return (devType == 35) ||
				(devType == 36);
	}
	
	/**
	 * Returns a new list, empty when DeviceManager has no list, holding only devices that pass
	 * isSecurityDevType, in their original order.
	 */
	public static List<DumbDev> getRelatedDevices() {
		List<DumbDev> devs = new ArrayList<DumbDev>();
		List<DumbDev> deviceList = DeviceManager.getDumpDeviceList();
		if (deviceList != null) {
			for (DumbDev dev : deviceList) {
				if (isSecurityDevType(dev.dev_type)) {
					devs.add(dev);
				}
			}
		}
		return devs;
	}
	
	public static void handleCommand(JSONObject msg) throws JSONException {
		// A missing cmd or cmd_content throws JSONException before dispatch, and an unknown cmd is
		// silently ignored.
		String cmd = msg.getString("cmd");
		JSONObject json = msg.getJSONObject("cmd_content");
		if (cmd.equals("clear.all")) {
			handleClearAll(msg, json);
		} else if (cmd.equals("clear")) {
			handleClear(msg, json);
		} else if (cmd.equals("trigger")) {
			handleTrigger(json);
		} else if (cmd.equals("alarm")) {
			// optString gives an empty notification text when ios_msg_content is absent.
			String info = msg.optString("ios_msg_content");
			notifyAlarm(info, json);
		} else if (cmd.equals("alarm.clear")) {
			handleAlarmClear(msg, json);
		}
	}
	
	/**
	 * The message is saved before dev_id is read, so a missing dev_id leaves it stored but skips
	 * the listeners and the refresh broadcast.
	 */
	private static void handleAlarmClear(JSONObject origin, JSONObject json) throws JSONException {
		ShareMsg msg = new ShareMsg();
		msg.title = origin.optString("ios_msg_title");
		msg.desc =  origin.optString("ios_msg_content");
		msg.msg_id = origin.optString("msg_id");
		msg.type = "security_state_msg";
		msg.send_time = origin.optString("send_time");
		ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		notifyListenersMessage(json.getString("dev_id"));
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}
	
	private static void handleClearAll(JSONObject origin, JSONObject json) throws JSONException {
		UserInfo userInfo = UserSession.getCurrentUser();
		
		ShareMsg msg = buildShareMsg(origin, json, userInfo);
		ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		// A clear-all is signalled by onRefresh rather than by a per-device onMessage.
		notifyListenersRefresh();
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}
	
	private static void handleClear(JSONObject origin, JSONObject json) throws JSONException {
		UserInfo userInfo = UserSession.getCurrentUser();
		
		ShareMsg msg = buildShareMsg(origin, json, userInfo);
		ShareMsgUtil.saveShareMsg(msg, UserSession.getCurrentUser());
		notifyListenersMessage(json.getString("dev_id"));
		
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}
	
	public static ShareMsg buildShareMsg(JSONObject origin, JSONObject json, UserInfo userInfo) throws JSONException {
		ShareMsg msg = new ShareMsg();
		// mobile and user_name are required; if either is missing, the call throws before anything
		// is saved.
		msg.src_mobile = json.getString("mobile");
		msg.src_home_id = "";
		msg.src_home_name = "";
		msg.src_user_name = json.getString("user_name");
		msg.src_user_icon = "";
		msg.dest_mobile = userInfo.mobile;
		msg.dest_home_id = userInfo.home_id;
		msg.title = origin.optString("ios_msg_title", "");
		msg.desc = origin.optString("ios_msg_content", "");
		msg.msg_id = origin.optString("msg_id");
		msg.type = "security_state_msg";
		msg.send_time = origin.optString("send_time");
		// optString gives no text for an absent key, so an absent or empty send_time falls back to
		// clear_time from the payload.
		if (TextUtils.isEmpty(msg.send_time)) {
			msg.send_time = json.getString("clear_time");
		}
		return msg;
	}
	
	private static void notifyAlarm(String msg, JSONObject json) throws JSONException {
		// The notification is shown before parsing, so a bad dev_id or dev_type still notifies the
		// user; Integer.valueOf then throws NumberFormatException, which is not a JSONException.
		showAlarmNotification(msg);
		SecurityDevInfo di = new SecurityDevInfo();
		di.dev_id = Integer.valueOf(json.getString("dev_id"));
		di.dev_type = Integer.valueOf(json.getString("dev_type"));
		di.dev_trigger =  1;
		
		// The server time is parsed and then reformatted using two different DateUtils format
		// codes.
		Date date = DateUtils.parseDate(json.getString("send_time"), 104);
		di.last_time = DateUtils.formatDate(date, 1);
		
		AppLogger.debug("SecurityMgr", "notifyDevAlarm devinfo="+di.toJson().toString()+", "
				+ "json="+json.toString());
		notifyListenersAlarm(di);
		
		// Posting to a main-looper Handler runs the tip on the UI thread, whatever thread
		// delivered the push.
		new Handler(Looper.getMainLooper()).post(new AlarmRefreshTask());
	}
	
	private static void handleTrigger(JSONObject json) throws JSONException {
		AppLogger.debug("jdoe", "");
		
		String devName = json.getString("dev_name");
		// 所在房间
		String devLocate = json.getString("dev_locate");
		String msg = json.optString("msg_content", "");
		if (msg == null) {
			msg = "";
		}
		// Without msg_content, a text naming the room and the device is built; ios_msg_content
		// still overrides it for the notification.
		if (msg.equals("")) {
			msg = "位于【"+devLocate+"】的 “" + devName + "” 被触发了 !";
		}
		String alarmMsg = json.optString("ios_msg_content", msg);
		showAlarmNotification(alarmMsg);
		SecurityDevInfo di = new SecurityDevInfo();
		di.dev_id = Integer.valueOf(json.getString("dev_id"));
		di.dev_type = Integer.valueOf(json.getString("dev_type"));
		di.dev_addr = json.getString("dev_addr");
		di.dev_name = json.getString("dev_name");
		di.dev_locate = json.getString("dev_locate");
		di.dev_trigger = Integer.valueOf(json.getString("status"));
		di.dev_trigger = 1;
		
		Date date = DateUtils.parseDate(json.getString("send_time"), 104);
		di.last_time = DateUtils.formatDate(date, 1);
		
		AppLogger.debug("SecurityMgr", "notifyDevAlarm devinfo="+di.toJson().toString()+", "
				+ "json="+json.toString());
		notifyListenersAlarm(di);
		
		new Handler(Looper.getMainLooper()).post(new TriggerRefreshTask());
	}
	
	/**
	 * Every call uses notify id and request code 125 and the trigger sound from res/raw, reached
	 * through an android.resource URI that includes the package name.
	 */
	private static void showAlarmNotification(String msg) {
		int iconId = R.drawable.notify_icon;
		Uri soundUri = Uri.parse("android.resource://"
		                + AppRuntime.getInstance().appContext.getPackageName()
		                + "/" + R.raw.trigger);
		PendingIntent pendingIntent = AppNotification.getLaunchPendingIntent(AppRuntime.getInstance().appContext, "125", 125);
		
		AppNotification notification = new AppNotification(AppRuntime.getInstance().appContext);
		notification.notifyId = 125;
		notification.title = "触发告警";
		notification.content = msg;
		notification.tickerText = msg;
		notification.iconId = iconId;
		notification.soundUri = soundUri;
		notification.vibrate = true;
		notification.contentIntent = pendingIntent;
		notification.show();
	}
}
