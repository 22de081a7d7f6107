/*
 * Turns device-related push messages into local device state, stored messages, notifications and
 * UI broadcasts. registerMsgHandlers binds four push command types to adapter objects on
 * PushPacketHandler. The public entry points dispatchDevCmd, handleNewDumbDev, handleNewWiseDev
 * and handleOnOffline parse a JSONObject and route it to private helpers. Those helpers update
 * devices held by DeviceManager and WiseDevMgr or LED modes in LedModeCache, or save ShareMsg
 * records through ShareMsgUtil. They then announce the change with an Intent broadcast or a local
 * broadcast. Many paths read the current user from UserSession and the application Context from
 * the AppRuntime singleton.
 */
package com.brametra.mobile.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.mobile.ui.msg.MsgBroadcaster;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.HomeDumpDeviceVolInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so handlers share no instance state, only what lives in DeviceManager,
 * WiseDevMgr, LedModeCache, the database and the AppRuntime singleton.
 */
public class DeviceMsgHandler {

	/**
	 * Each string is the command type key its adapter is registered under, so this must run before
	 * pushes of those types can be routed to this class.
	 */
	public static void registerMsgHandlers() {
		PushPacketHandler.registerMsgHandler("dev.sync", new DispatchAdapterOne());
		PushPacketHandler.registerMsgHandler("new_dev", new DispatchAdapterTwo());
		PushPacketHandler.registerMsgHandler("new_wise", new DispatchAdapterThree());
		PushPacketHandler.registerMsgHandler("dev.msg", new DispatchAdapterFour());
	}

	/**
	 * 同步dump设备电量，usb设备电量
	 */
	private static void syncDevVolume(final Context appContext, final JSONObject cmdContentObj, final String strDeviceId) throws JSONException {
		// Only dumb devices are looked up here. Integer.valueOf throws NumberFormatException for a
		// non-numeric id, which the catch in dispatchDevCmd logs.
		final DumbDev dumbDev = DeviceManager.findDeviceById(Integer.valueOf(strDeviceId));
		if (dumbDev == null) {
			AppLogger.error("DeviceMsgHandler", "dev_sync() 同步设备电量，找不到设备=" + cmdContentObj.toString());
			return;
		}
		// A fresh HomeDumpDeviceVolInfo replaces the old one whole, so any field skipped below
		// keeps whatever value the new object starts with rather than the previous reading.
		HomeDumpDeviceVolInfo volInfo = new HomeDumpDeviceVolInfo();
		// getString throws JSONException when vol is absent, so a push without it aborts the whole
		// update, while an empty string is tolerated and skipped; for example, vol "3.7" gives
		// 3.7.
		String str_vol = cmdContentObj.getString("vol");
		if (!TextUtils.isEmpty(str_vol)) {
			volInfo.vol = Double.valueOf(str_vol);
		}

		String str_vol_percent = cmdContentObj.getString("vol_percent");
		if (!TextUtils.isEmpty(str_vol_percent)) {
			// Integer.valueOf accepts only whole numbers, so vol_percent "85" works but "85.5"
			// throws NumberFormatException; the signal field below has the same limit.
			volInfo.percent = Integer.valueOf(str_vol_percent);
		}
		
		
		String signal = cmdContentObj.getString("signal");
		if(!TextUtils.isEmpty(signal)){
			volInfo.signal_strength = Integer.valueOf(signal);
		}

		// The device is marked usable whenever a reading arrives, regardless of the values.
		volInfo.usability = true;
		dumbDev.vol_info = volInfo;

		// 发送广播，通知界面更新设备电量信息
		Intent intent = new Intent("com.brametra.data.refresh");
		// The data_type extra tells receivers of the shared refresh action which data set changed;
		// syncDevAvailable sends this same whole-device-list refresh.
		intent.putExtra("data_type", "data_refresh_device_all");
		appContext.sendBroadcast(intent);
	}

	/**
	 * 设置设备可用性
	 */
	private static void syncDevAvailable(final Context appContext, final JSONObject cmdContentObj, final String strDeviceId, final boolean bAvailable)
			throws JSONException {
		// dev_type decides which registry owns the id: smart devices are keyed by string in
		// WiseDevMgr, dumb devices by int in DeviceManager. getInt also converts a numeric string
		// such as "2", but throws if dev_type is missing.
		boolean bWise = DumbDevType.isWiseDev(cmdContentObj.getInt("dev_type"));
		if (bWise) {
			WiseDev wiseDev = WiseDevMgr.findDevById(strDeviceId);
			if (wiseDev == null) {
				AppLogger.error("DeviceMsgHandler", "dev_sync() 设备信息同步，根据DEV_ID获取的设备对象为空");
				return;
			}
			// For a smart device only the flag is changed; the broadcast below is the only
			// announcement, with no notifyDeviceChanged call as in the dumb branch.
			wiseDev.b_available = bAvailable;
		} else {
			DumbDev dev = DeviceManager.findDeviceById(Integer.parseInt(strDeviceId));
			if (dev == null) {
				AppLogger.error("DeviceMsgHandler", "dev_sync() 设备信息同步，根据DEV_ID获取的设备对象为空");
				return;
			}
			dev.b_available = bAvailable;
			// Called after the flag is set so any listener sees the new availability.
			DeviceManager.notifyDeviceChanged(dev);
		}

		// 发广播刷新界面
		Intent intent = new Intent("com.brametra.data.refresh");
		intent.putExtra("data_type", "data_refresh_device_all");
		appContext.sendBroadcast(intent);
	}

	/**
	 * 把云端推送过来的设备数据插入到客户端list中
	 * @param json_data
	 *            云端推送数据
	 * @param strDeviceId
	 *            云端返回的设备id
	 */
	private static void addSmartDev(AppRuntime app, Context appContext, JSONObject json_data, String strDeviceId) throws JSONException {

		// A trans_id ties this add to an earlier discovery message. Deleting that message,
		// refreshing the list and cancelling notification 123, the id notifyNewDev posts under,
		// clears the earlier discovery prompt.
		String strTransId = json_data.optString("trans_id");
		if (!TextUtils.isEmpty(strTransId)) {
			DBManager.deleteShareMsgByTransId(strTransId);
			PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
			AppNotification.cancelNotification(appContext, 123);
		}
		AppLogger.debug("DeviceMsgHandler", "handle_add_smartdev_msg json=" + json_data.toString());

		// dev_type, dev_name, dev_locate and dev_addr are required and throw JSONException when
		// absent, while center_control and product_code default to 0.
		int dev_type = json_data.getInt("dev_type");
		String dev_name = json_data.getString("dev_name");
		String dev_locate = json_data.getString("dev_locate");
		String dev_addr = json_data.getString("dev_addr");
		int i_center_control = json_data.optInt("center_control", 0);
		int product_code = json_data.optInt("product_code", 0);

		WiseDev wiseDev = new WiseDev();
		wiseDev.dev_id = strDeviceId;
		wiseDev.dev_type = dev_type;
		wiseDev.dev_name = dev_name;
		wiseDev.dev_model = "";
		wiseDev.dev_factory = "";
		wiseDev.dev_locate = dev_locate;
		wiseDev.addr_str = dev_addr;
		wiseDev.product_code = product_code;
		// This host flag is what dispatchDevCmd checks right after the add to decide whether to
		// start a re-login.
		wiseDev.b_center_control = WiseDevMgr.isFlagOn(i_center_control);
		// A newly added smart device always starts offline.
		wiseDev.b_online = false;

		WiseDevMgr.addDev(wiseDev);
	}

	private static void notifyDevMsg(ShareMsg shareMsg) {
		// Notification id and request code 126 keep device-change alerts apart from id 123, which
		// is used for discovery prompts and cancelled by addDumbDev and addSmartDev.
		PendingIntent pendingIntent = AppNotification.getLaunchPendingIntent(AppRuntime.getInstance().appContext, "126", 126);
		AppNotification notification = new AppNotification(AppRuntime.getInstance().appContext);
		notification.notifyId = 126;
		notification.title = shareMsg.title;
		notification.content = shareMsg.desc;
		notification.tickerText = shareMsg.title;
		notification.iconId = R.drawable.notify_icon;
		// The sound is an app raw resource, addressed through an android.resource URI built from
		// the package name and resource id.
		notification.soundUri = Uri.parse("android.resource://" + AppRuntime.getInstance().appContext.getPackageName() + "/"
				+ R.raw.ledlight);
		notification.vibrate = true;
		notification.contentIntent = pendingIntent;
		notification.show();
	}

	private static void notifyNewDev(String szMessage) {
		// The title is fixed and the text is the saved message's user_comment, which is an empty
		// string when the push had no ios_msg_content.
		PendingIntent pendingIntent = AppNotification.getLaunchPendingIntent(AppRuntime.getInstance().appContext, "123", 123);
		AppNotification notification = new AppNotification(AppRuntime.getInstance().appContext);
		notification.notifyId = 123;
		notification.title = "发现新设备";
		notification.content = szMessage;
		notification.tickerText = szMessage;
		notification.iconId = R.drawable.notify_icon;
		notification.soundUri = Uri.parse("android.resource://" + AppRuntime.getInstance().appContext.getPackageName() + "/"
				+ R.raw.ledlight);
		notification.vibrate = true;
		notification.contentIntent = pendingIntent;
		notification.show();
	}

	/**
	 * 处理设备同步推送指令，根据cmd增加/删除/修改/重置设备，同步设备电量、可用性和灯光模式
	 * 例：{"cmd_type":"dev.sync","cmd":"wise.add","cmd_content":{"dev_type":"10","dev_name":"床头灯1","dev_locate":"主卧","dev_addr":"4","center_control":0,"product_code":0}}
	 * {"cmd_type":"dev.sync","cmd":"dump.del","cmd_content":{"dev_id":126}}
	 * {"cmd_type":"dev.sync","cmd":"usability", "cmd_content":{"dev_id":"9079","dev_type":"2"}}
	 * 
	 * @throws JSONException
	 */
	public static void dispatchDevCmd(JSONObject json_data) throws JSONException {
		AppRuntime app = AppRuntime.getInstance();
		Context appContext = app.appContext;

		// cmd is read outside the try, so a message without cmd throws JSONException to the
		// caller, whereas failures after this point are caught and logged.
		String cmd_str = json_data.getString("cmd");
		JSONObject cmd_content = null;
		try {
			// A missing or non-object cmd_content throws here and is only logged by the catch
			// below.
			cmd_content = json_data.getJSONObject("cmd_content");
			if (cmd_content != null) {
				// The id may arrive as dev_id or as id; optString gives an empty string when a key
				// is absent, so both are tried in turn.
				String device_id = cmd_content.optString("dev_id");
				if ( TextUtils.isEmpty(device_id) ) {
                    device_id = cmd_content.optString("id");
				}
                // low_v is the only command handled without a device id, because notifyLowVoltage
                // takes name, location and percent from cmd_content instead.
                if (TextUtils.isEmpty(device_id) && !cmd_str.equals("low_v"))// 如果设备ID为空不处理
                {
                    AppLogger.error("DeviceMsgHandler", "dev_sync() 设备同步消息，设备ID为空");
                } else {
					// These outer fields become the title and text of the message that showDevMsg
					// builds.
					String ios_msg_title = json_data.optString("ios_msg_title");
					String ios_msg_content = json_data.optString("ios_msg_content");
					// usability sets the device available and unuse sets it unavailable, both
					// through the same helper.
					if (cmd_str.equals("usability") || cmd_str.equals("unuse")) {
						syncDevAvailable(appContext, cmd_content, device_id, cmd_str.equals("usability"));
					} else if (cmd_str.equals("dump.del")) {
						// dump.del and dump.reset remove the device the same way and differ only
						// in the operation code passed to showDevMsg: 2 for delete, 4 for reset.
						DeviceManager.removeDevice(Integer.valueOf(device_id));
						showDevMsg(cmd_content, 2, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("dump.reset")) {
						DeviceManager.removeDevice(Integer.valueOf(device_id));
						showDevMsg(cmd_content, 4, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("dump.modify")) {
						// Operation code 3 makes showDevMsg return after building the message, so
						// modifications change the device but store and notify nothing.
						modifyDumbDev(cmd_content, device_id);
						showDevMsg(cmd_content, 3, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("dump.add")) {
						// The device is added before the message is shown, so a parse failure
						// inside addDumbDev skips the message as well.
						addDumbDev(app, appContext, cmd_content, device_id);
						showDevMsg(cmd_content, 1, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("dump.vol")) {
						syncDevVolume(appContext, cmd_content, device_id);
					} else if (cmd_str.equals("wise.del")) {
						// When the removed device is the host, a re-login starts with the current
						// user's mobile and password before the device is deleted.
						WiseDev wiseDev = WiseDevMgr.findDevById(device_id);
						if (wiseDev.b_center_control) {
							ReLoginActivity.startReLogin(appContext, "主机已被重置", "正在更新家庭信息，请稍后...", UserSession.getCurrentUser().mobile, UserSession.getCurrentUser().password);
						}
						WiseDevMgr.delDev(device_id);
						showDevMsg(cmd_content, 2, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("wise.reset")) {
						WiseDevMgr.delDev(device_id);
						showDevMsg(cmd_content, 4, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("wise.add")) {
						addSmartDev(app, appContext, cmd_content, device_id);
						showDevMsg(cmd_content, 1, ios_msg_title, ios_msg_content);// 显示设备推送消息
						// The device is looked up again after addSmartDev stored it. A host device
						// sets MainActivity.hostInitializing before the re-login starts with an
						// empty title.
						WiseDev dev = WiseDevMgr.findDevById(device_id);
						if (dev.b_center_control) {
							MainActivity.hostInitializing = true;
							ReLoginActivity.startReLogin(appContext, "", "正在更新家庭信息，请稍后...", UserSession.getCurrentUser().mobile, UserSession.getCurrentUser().password);
						}
					} else if (cmd_str.equals("wise.modify")) {
						// wise.modify rebuilds the whole smart device record from cmd_content.
						updateWiseDev(cmd_content, device_id);
						showDevMsg(cmd_content, 3, ios_msg_title, ios_msg_content);
					} else if (cmd_str.equals("low_v")) { // 设备电量低
						// The outer message is passed as well, because send_time and
						// ios_msg_content sit there rather than in cmd_content.
						notifyLowVoltage(json_data, cmd_str, cmd_content);
					} else if (cmd_str.equals("add.pattern")) { // 增加灯光模式
						// LED mode changes refresh only the LED mode data and save no message.
						updateLedMode(cmd_content);
					} else if (cmd_str.equals("del.pattern")) { // 删除灯光模式
						// A cmd not matched by any branch is ignored without a log entry.
						deleteLedMode(cmd_content);
					}
				}
			}
		} catch (Exception e) {
			// Catching Exception also covers NumberFormatException from non-numeric ids, so such
			// failures are printed and logged instead of reaching the caller.
			e.printStackTrace();
			AppLogger.errorException("DeviceMsgHandler", e);
		}
	}

	/**
	 * 在消息列表里显示设备信息
	 * 
	 * @param json_data
	 *            设备信息原始数据
	 * @param dev_opr
	 *            设备操作类型，1： 增加 2：删除 3：修改 4：重置
	 */
	public static void showDevMsg(JSONObject json_data, int dev_opr, String strMsgTitle, String strContent) {
		if (json_data == null) {
			AppLogger.error("DeviceMsgHandler", "dev_msg() 生成设备提示消息，设备信息数据为空json_data=null");
			return;
		}

		// Without a logged-in user there is no destination mobile or home id, so nothing is built.
		UserInfo user = UserSession.getCurrentUser();
		if (user == null) {
			AppLogger.error("DeviceMsgHandler", "dev_msg() 生成设备变动消息，当前用户为空");
			return;
		}

		AppLogger.debug("DeviceMsgHandler", "dev_msg() json_data=" + json_data.toString() + ", msg_title=" + strMsgTitle + ", msg_content="
				+ strContent);

		ShareMsg sharemsg = createShareMsg(json_data, dev_opr, user, strMsgTitle, strContent);
		// Modify (code 3) returns before saving, so only add, delete and reset messages are
		// stored, shown as notification 126 and announced on brametra.refresh.msg.
		if (sharemsg == null || dev_opr == 3) {
			return;
		}

		// The message is saved before the notification and the refresh broadcast, so a list
		// reloaded on the broadcast can include it.
		ShareMsgUtil.saveShareMsg(sharemsg, user);
		notifyDevMsg(sharemsg);
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}

	public static ShareMsg createShareMsg(JSONObject json_data, int dev_opr, UserInfo user, String strMsgTitle, String strContent) {

		ShareMsg msg_share = new ShareMsg();
		// The type is always dev_msg. Only src_mobile comes from the push, defaulting to empty;
		// the other source fields are set to empty strings.
		msg_share.type = "dev_msg";
		String send_time = json_data.optString("send_time");
		if (TextUtils.isEmpty(send_time)) {
			// The fallback time has 17 digits, year through milliseconds, with no separators.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
			send_time = df.format(new Date());
		}
		msg_share.send_time = send_time;
		msg_share.src_mobile = json_data.optString("mobile", "");
		msg_share.src_home_id = "";
		msg_share.src_home_name = "";
		msg_share.src_user_name = "";
		msg_share.src_user_icon = "";

		msg_share.dest_mobile = user.mobile;
		msg_share.dest_home_id = user.home_id;

		// The content goes into both user_comment and desc; notifyDevMsg shows title and desc.
		msg_share.title = strMsgTitle;
		msg_share.user_comment = strContent;
		msg_share.desc = strContent;

		return msg_share;
	}

	/**
	 * 更新智能设备记录
	 * 
	 * @param json_data
	 *            设备信息原始数据
	 * @throws JSONException
	 */
	private static void updateWiseDev(JSONObject json_data, String strDeviceId) throws JSONException {
		int dev_type = json_data.getInt("dev_type");
		String dev_name = json_data.getString("dev_name");
		String dev_locate = json_data.getString("dev_locate");
		String dev_addr = json_data.getString("dev_addr");
		// Unlike addSmartDev, product_code and dev_pic_url are required here and throw
		// JSONException when absent.
		int product_code = json_data.getInt("product_code");
		String dev_pic_url = json_data.getString("dev_pic_url");
		// An absent center_control is treated as "0"; a non-numeric value throws
		// NumberFormatException.
		String str_center_control = json_data.optString("center_control");
		if (TextUtils.isEmpty(str_center_control)) {
			str_center_control = "0";
		}
		int i_center_control = Integer.valueOf(str_center_control);
		// Only exactly 1 marks the host, so a value of 2 gives false; addSmartDev instead leaves
		// that test to WiseDevMgr.isFlagOn.
		boolean b_center_control = i_center_control == 1 ? true : false;

		// A new object is passed to modifyDev rather than editing the stored one, so fields not
		// set here, such as b_online, have whatever value a new WiseDev starts with.
		WiseDev wiseDev = new WiseDev();
		wiseDev.dev_id = strDeviceId;
		wiseDev.dev_name = dev_name;
		wiseDev.addr_str = dev_addr;
		wiseDev.dev_type = dev_type;
		wiseDev.dev_factory = "";
		wiseDev.dev_model = "";
		wiseDev.dev_locate = dev_locate;
		wiseDev.dev_pic_url = dev_pic_url;
		wiseDev.b_center_control = b_center_control;
		wiseDev.product_code = product_code;

		WiseDevMgr.modifyDev(wiseDev);
	}

	/**
	 * 更新dump型设备记录
	 * 
	 * @param json_data
	 *            设备信息原始数据
	 * @throws JSONException
	 */
	private static void modifyDumbDev(JSONObject json_data, String strDeviceId) throws JSONException {

		// stb_hdmi_num and box_hdmi_num are required here, whereas addDumbDev reads them as
		// optional. product_code defaults to "0" and is trimmed before parsing, so " 12 " becomes
		// 12.
		int dev_type = json_data.getInt("dev_type");
		String dev_name = json_data.getString("dev_name");
		String dev_locate = json_data.getString("dev_locate");
		String dev_addr = json_data.getString("dev_addr");

		String ctl_type = json_data.getString("ctl_type");
		String ctl_model = json_data.getString("ctl_model");
		String ctl_rc_model = json_data.optString("ctl_rc_model");
		String ctl_factory = json_data.getString("ctl_factory");
		int stb_hdmi_num = json_data.getInt("stb_hdmi_num");
		int box_hdmi_num = json_data.getInt("box_hdmi_num");
		String strProductcode = json_data.optString("product_code");
		if (TextUtils.isEmpty(strProductcode)) {
			strProductcode = "0";
		}

		// dev_model, dev_factory and dev_pic_url are set to empty strings on each modify.
		DumbDev device = new DumbDev();
		device.dev_id = Integer.valueOf(strDeviceId);
		device.dev_type = dev_type;
		device.dev_name = dev_name;
		device.ctl_type = ctl_type;
		device.ctl_model = ctl_model;
		device.ctl_factory = ctl_factory;
		device.dev_locate = dev_locate;
		device.addr_str = dev_addr;
		device.dev_model = "";
		device.dev_factory = "";
		device.dev_pic_url = "";
		device.product_code = Integer.parseInt(strProductcode.trim());
		device.stb_hdmi = stb_hdmi_num;
		device.box_hdmi = box_hdmi_num;
		device.ctl_rc_model = ctl_rc_model;

		DeviceManager.updateDevice(device);
	}

	private static void addDumbDev(AppRuntime app, Context appContext, JSONObject json_data, String strDeviceId) throws JSONException {

		// {"cmd_type":"dev.sync","cmd":"dump.add","cmd_content":{"dev_id":"35910","dev_type":
		// "7","dev_name":"小苹果","dev_locate":"厨房","dev_addr":"4_4","ctl_type":"99","ctl_model":"1","ctl_rc_model":
		// "1","ctl_factory":"0","stb_hdmi_num":0,"box_hdmi_num":0}}
		String strTransId = json_data.optString("trans_id");
		// Same trans_id cleanup as in addSmartDev: the matching discovery message is deleted and
		// notification 123 is cancelled.
		if (!TextUtils.isEmpty(strTransId)) {
			DBManager.deleteShareMsgByTransId(strTransId);
			PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
			AppNotification.cancelNotification(appContext, 123);
		}
		// The identifying and control fields are required, while ctl_rc_model and product_code may
		// be missing; product_code then becomes "0".
		int dev_type = json_data.getInt("dev_type");
		String dev_name = json_data.getString("dev_name");
		String dev_locate = json_data.getString("dev_locate");
		String dev_addr = json_data.getString("dev_addr");
		String ctl_type = json_data.getString("ctl_type");
		String ctl_model = json_data.getString("ctl_model");
		String ctl_factory = json_data.getString("ctl_factory");
		String ctl_rc_model = json_data.optString("ctl_rc_model");
		String product_code = json_data.optString("product_code");
		if (TextUtils.isEmpty(product_code)) {
			product_code = "0";
		}
		// 产品分类信息
		DumbDev dev_info = new DumbDev();
		dev_info.dev_id = Integer.valueOf(strDeviceId);
		dev_info.dev_type = dev_type;
		dev_info.dev_name = dev_name;
		dev_info.ctl_type = ctl_type;
		dev_info.ctl_model = ctl_model;
		dev_info.ctl_rc_model = ctl_rc_model;
		dev_info.ctl_factory = ctl_factory;
		dev_info.dev_locate = dev_locate;
		dev_info.addr_str = dev_addr;
		dev_info.dev_model = "";
		dev_info.dev_factory = "";
		dev_info.dev_pic_url = "";
		dev_info.product_code = Integer.parseInt(product_code.trim());

		// For ctl_type "99" the HDMI counts are not read and keep the new object's starting
		// values. For other types, an absent or empty count becomes 0; for example, a missing
		// stb_hdmi_num gives stb_hdmi 0.
		if (!"99".equals(dev_info.ctl_type))
			// 兼容老版本推送消息，stb_hdmi_num 和box_hdmi_num 为空
			{
			String temp_stb_hdmi_num = json_data.optString("stb_hdmi_num");
			String temp_box_hdmi_num = json_data.optString("box_hdmi_num");
			if (temp_stb_hdmi_num == null || temp_stb_hdmi_num.equals("")) {
				temp_stb_hdmi_num = "0";
			}
			if (temp_box_hdmi_num == null || temp_box_hdmi_num.equals("")) {
				temp_box_hdmi_num = "0";
			}
			dev_info.box_hdmi = Integer.valueOf(temp_box_hdmi_num);
			dev_info.stb_hdmi = Integer.valueOf(temp_stb_hdmi_num);
		}
		// dispatchDevCmd shows the add message only after this call returns.
		DeviceManager.addDevice(dev_info);
	}

	private static ShareMsg buildNewDumbMsg(JSONObject json_data, UserInfo user) throws JSONException {

		// 一个产品可能有的字段
		String trans_id = json_data.getString("trans_id");
		String promotion_type = json_data.getString("msg_type");

		String msg_id = json_data.optString("msg_id");
		int device_type = json_data.getInt("dev_type");
		String dev_addr = json_data.getString("dev_addr");
		String old_addr = json_data.optString("old_addr"); 
		String send_time = json_data.optString("send_time");
		// 产品特有字段
		String product_code = json_data.optString("product_code"); // 产品型号码
		String product_name = json_data.optString("product_name"); // 产品名称
		String devName = json_data.optString("dev_name"); // 设备名字
		String chipId = json_data.optString("chip_id"); // 芯片码
		ShareMsg msg = new ShareMsg();

		msg.msg_id = msg_id;
		msg.src_mobile = "10000";
		msg.src_home_id = "10000";
		msg.src_home_name = "";
		msg.src_user_name = "";
		msg.src_user_icon = "";

		msg.dest_mobile = user.mobile;
		msg.dest_home_id = user.home_id;

		msg.title = json_data.optString("ios_msg_title");// 文字提示信息
		msg.dev_addr = dev_addr;
		msg.old_addr = old_addr;
		msg.dev_type = device_type;
		msg.product_code = product_code;
		msg.product_name = product_name;
		msg.dev_name = devName;
		msg.chip_id = chipId;
		// trans_id is kept on the message so that a later timeout, confirmed or add push with the
		// same id can delete it through DBManager.deleteShareMsgByTransId.
		msg.trans_id = trans_id;
		msg.type = promotion_type;
		msg.user_comment = json_data.optString("ios_msg_content"); // 文字提示信息

		// Falls back to DateUtils.formatCurrentDateTime when the push has no send_time.
		if (!TextUtils.isEmpty(send_time)) {
			msg.send_time = send_time;
		} else {
			msg.send_time = DateUtils.formatCurrentDateTime();
		}

		return msg;
	}

	private static ShareMsg buildNewWiseMsg(JSONObject json_data, UserInfo user) throws JSONException {
		ShareMsg msg = new ShareMsg();

		// Compared with buildNewDumbMsg, trans_id and msg_type are optional and product_code
		// defaults to "0". is_wifi is required, and no msg_id is copied.
		String promotion_type = json_data.optString("msg_type");

		String trans_id = json_data.optString("trans_id");
		int threeset_category = json_data.getInt("dev_type");
		String dev_addr = json_data.getString("dev_addr");
		String old_addr = json_data.optString("old_addr"); 
		String send_time = json_data.optString("send_time");

		// 产品特有字段
		String product_code = json_data.optString("product_code", "0"); // 产品型号码
		String product_name = json_data.optString("product_name", ""); // 产品名称
		String devName = json_data.optString("dev_name", ""); // 设备名字
		String chipId = json_data.optString("chip_id", ""); // 芯片码

		msg.src_mobile = "10000";
		msg.src_home_id = "10000";
		msg.src_home_name = "";
		msg.src_user_name = "";
		msg.src_user_icon = "";

		msg.dest_mobile = user.mobile;
		msg.dest_home_id = user.home_id;

		msg.trans_id = trans_id;
		msg.title = json_data.optString("ios_msg_title");
		msg.type = promotion_type;
		msg.dev_type = threeset_category;
		msg.product_code = product_code;
		msg.product_name = product_name;
		msg.dev_name = devName;
		msg.chip_id = chipId;

		msg.dev_addr = dev_addr;
		msg.old_addr = old_addr; 
		msg.user_comment = json_data.optString("ios_msg_content");

		msg.net_mode = json_data.optString("net_mode");
		msg.is_wifi = json_data.getInt("is_wifi");

		// ssid and net_mode are packed into a small JSON object and stored Base64-encoded in
		// json_data, so a reader must decode it before parsing.
		JSONObject acl_json = new JSONObject();
		acl_json.put("ssid", json_data.optString("ssid"));
		acl_json.put("net_mode", msg.net_mode);
		msg.json_data = Base64Codec.encode(acl_json.toString());

		if (!TextUtils.isEmpty(send_time)) {
			msg.send_time = send_time;
		} else {
			msg.send_time = DateUtils.formatCurrentDateTime();
		}

		return msg;
	}

	public static void handleNewDumbDev(JSONObject json_data) throws JSONException {
		UserInfo user = UserSession.getCurrentUser();
		if (user == null) {
			AppLogger.error("DeviceMsgHandler", "new_dev() 发现新设备，当前用户为空");
			return;
		}
		// msg_type and trans_id are required here and throw JSONException when absent.
		String strMsgType = json_data.getString("msg_type");
		String strTransId = json_data.getString("trans_id");
		if (!TextUtils.isEmpty(strMsgType)
				&& (strMsgType.equals("timeout") || strMsgType.equals("confirmed"))) {
			// 收到超时和已确认的消息直接删除信息
			DBManager.deleteShareMsgByTransId(strTransId);
			PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
		} else {
			// Any other msg_type saves a new message and broadcasts msg_dispatch_new_dumb_dev. It
			// then posts notification 123 with the message's user_comment.
			ShareMsg msg = buildNewDumbMsg(json_data, user);
			ShareMsgUtil.saveShareMsg(msg, user);
			MsgBroadcaster.sendDataType("msg_dispatch_new_dumb_dev");
			notifyNewDev(msg.user_comment);
			// AppRuntime.lastTime is set from DateUtils.truncatedNowMillis after each stored
			// discovery message, in both the dumb and the smart handlers.
			AppRuntime.lastTime = DateUtils.truncatedNowMillis();
		}
	}

	public static void handleNewWiseDev(JSONObject json_data) throws JSONException {

		UserInfo user = UserSession.getCurrentUser();
		if (user == null) {
			AppLogger.error("DeviceMsgHandler", "new_wise() 发现新智能设备，当前用户为空");
			return;
		}
		// This mirrors handleNewDumbDev but reads msg_type and trans_id with optString, so a push
		// without them is stored as a new message instead of failing.
		String strMsgType = json_data.optString("msg_type");
		String strTransId = json_data.optString("trans_id");
		if (!TextUtils.isEmpty(strMsgType)
				&& (strMsgType.equals("timeout") || strMsgType.equals("confirmed"))) {
			// 收到超时和已确认的消息直接删除信息
			DBManager.deleteShareMsgByTransId(strTransId);
			PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
		} else {
			ShareMsg msg = buildNewWiseMsg(json_data, user);
			ShareMsgUtil.saveShareMsg(msg, user);
			MsgBroadcaster.sendDataType("msg_dispatch_new_wise_dev");
			notifyNewDev(msg.user_comment);
			AppRuntime.lastTime = DateUtils.truncatedNowMillis();
		}
	}

	/**
	 * 更新设备上下线信息到Wise dev对象中 对应命令：devonline, devoffline
	 * 
	 * @return true,处理了设备上下线；否则false，没有处理上下线
	 * @throws JSONException
	 */
	private static boolean updateOnlineStatus(JSONObject json_data, String strDeviceId) throws JSONException {
		// Only devices found by findSpeakerById are handled here. Any cmd other than devonline
		// marks the speaker offline, not just devoffline. A false result hands the message to the
		// host check.
		boolean bHandled = true;
		// getString throws JSONException when cmd is absent, which propagates through
		// handleOnOffline to its caller.
		String cmd_online_str = json_data.getString("cmd");
		WiseDev speakerDev = WiseDevMgr.findSpeakerById(strDeviceId);

		if (speakerDev != null) {
			if (cmd_online_str.equals("devonline")) {
				speakerDev.b_online = true;
			} else {
				speakerDev.b_online = false;
			}

			// 发一个广播通知设备富文本框更新上下线信息
			Intent intent_notice = new Intent("com.brametra.notice.dev");
			// The notice carries no extras, so receivers have to read the device state themselves.
			AppRuntime.getInstance().appContext.sendBroadcast(intent_notice);
		} else {
			bHandled = false;
		}

		return bHandled;
	}

	/**
	 * 处理设备上下线同步，针对IPC和智能设备；未找到对应设备时按主机上下线处理
	 * 主机上下线消息：event_id 为 push.devlogin 或 push.devicedown
	 * 
	 * @throws JSONException
	 */
	public static void handleOnOffline(JSONObject json_data) throws JSONException {
		String strDeviceId = json_data.optString("dev_id");
		if (TextUtils.isEmpty(strDeviceId)) {
			AppLogger.error("DeviceMsgHandler", "dev_onoffline_msg() 设备上下线同步，消息中的设备ID为空");
			return;
		}

		// The speaker lookup runs first; the host device is only tried for an id that matches no
		// speaker.
		boolean b_handled = updateOnlineStatus(json_data, strDeviceId);
		if (!b_handled) {
			syncCenterOnoffline(json_data, strDeviceId);
		}
	}

	private static boolean syncCenterOnoffline(JSONObject json_data, String strDeviceId) throws JSONException {
		// Returns false when there is no host device or the id is not the host's, and true
		// otherwise, even when event_id matches neither known event and nothing changes.
		boolean bHandled = false;
		AppRuntime app = AppRuntime.getInstance();

		WiseDev centerDev = WiseDevMgr.getCenterDev();
		if (centerDev == null) {
			AppLogger.error("DeviceMsgHandler", "syncCenterDevOnoffline() 当前主机为空");
			return bHandled;
		}
		if (!strDeviceId.equals(WiseDevMgr.getCenterDevId())) {
			AppLogger.error("DeviceMsgHandler", "syncCenterDevOnoffline() 不是同步当前主机");
			return bHandled;
		}

		// event_id is required. For push.devlogin, internal_ip, session_id and same_ip_flag are
		// required too, and only a flag of "1" marks the host as on the same LAN.
		String event_id = json_data.getString("event_id");
		if (event_id.equals("push.devlogin")) {
			centerDev.b_online = true;
			centerDev.internal_ip = json_data.getString("internal_ip");
			centerDev.session_id = json_data.getString("session_id");
			if (json_data.getString("same_ip_flag").equals("1")) {
				centerDev.b_same_lan = true;
			} else {
				centerDev.b_same_lan = false;
			}

			Intent intent = new Intent("com.brametra.notice.box_online");
			app.appContext.sendBroadcast(intent);
		} else if (event_id.equals("push.devicedown")) {
			centerDev.b_online = false;
			// Going offline also clears b_same_lan, so LAN status is only set again by the next
			// push.devlogin.
			centerDev.b_same_lan = false;

			AppLogger.debug("DeviceMsgHandler", "syncCenterDevOnoffline() 收到主机离线的push消息 push.devicedown");
			Intent intent = new Intent("com.brametra.notice.box_offline");
			app.appContext.sendBroadcast(intent);
		}

		bHandled = true;
		return bHandled;
	}

	/**
	 * 显示低压警告信息
	 */
	private static void notifyLowVoltage(JSONObject json_data, String cmd_str, JSONObject cmd_content) {
		// Device fields are read with optString, so missing ones become empty in the fallback
		// text; for example, vol_percent "15" ends the text with "15%" after the quoted name and
		// the bracketed location.
		String dev_name = cmd_content.optString("dev_name");
		String dev_locate = cmd_content.optString("dev_locate");
		String vol_percent = cmd_content.optString("vol_percent");
		String ios_msg_content = json_data.optString("ios_msg_content");
		ShareMsg msg_share = new ShareMsg();
		msg_share.src_mobile = "10000";
		msg_share.src_home_id = "10000";
		msg_share.dest_mobile = UserSession.getCurrentUser().mobile;
		msg_share.dest_home_id = UserSession.getCurrentUser().home_id;
		// The type is the cmd string, so these messages are stored with type low_v rather than
		// dev_msg.
		msg_share.type = cmd_str;

		msg_share.title = "电量告警";
		if (!TextUtils.isEmpty(ios_msg_content)) {
			msg_share.desc = ios_msg_content;
		} else {
			msg_share.desc = "“" + dev_name + "” 【" + dev_locate + "】电量剩余" + vol_percent + "%";
		}

		// A missing send_time is replaced by the current time and logged as an error.
		msg_share.send_time = json_data.optString("send_time");
		if (TextUtils.isEmpty(msg_share.send_time)) {
			msg_share.send_time = DateUtils.formatCurrentDateTime();
			AppLogger.error("DeviceMsgHandler", "dev_sync() 同步设备电量信息，消息时间为空");
		}

		// The message is saved and announced on brametra.refresh.msg, but unlike showDevMsg no
		// system notification is posted.
		ShareMsgUtil.saveShareMsg(msg_share, UserSession.getCurrentUser());
		PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
	}

	private static void updateLedMode(JSONObject json_data) {
		try {
			// getInt also accepts a numeric string such as "12"; a missing or non-numeric dev_id
			// throws JSONException, which is logged here rather than in dispatchDevCmd.
			String dev_id = json_data.getInt("dev_id") + "";
			// The mode is built from the same cmd_content and cached under the device id before
			// the LED mode refresh is broadcast.
			LEDMode ledMode = LEDMode.createFromJson(json_data);
			LedModeCache.putMode(Integer.parseInt(dev_id), ledMode);

			Intent intent = new Intent("com.brametra.data.refresh");
			intent.putExtra("data_type", "data_refresh_led_model");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
		} catch (JSONException e) {
			AppLogger.errorException("DeviceMsgHandler", e);
		}
	}

	private static void deleteLedMode(JSONObject json_data) {
		try {
			String dev_id = json_data.getInt("dev_id") + "";
			// Both dev_id and mode_id are required, and together they select the cached mode that
			// removeMode drops.
			String mode_id = json_data.getInt("mode_id") + "";
			LedModeCache.removeMode(Integer.parseInt(dev_id), Integer.parseInt(mode_id));

			Intent intent = new Intent("com.brametra.data.refresh");
			intent.putExtra("data_type", "data_refresh_led_model");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
		} catch (JSONException e) {
			AppLogger.errorException("DeviceMsgHandler", e);
		}
	}

}
