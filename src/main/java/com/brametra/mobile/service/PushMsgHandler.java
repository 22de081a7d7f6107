/*
 * Turns push messages into stored messages, notifications, speaker state changes and app
 * broadcasts. registerHandlers maps each push type key to a small MessageHandler that calls one of
 * the package-private handle methods here. Message handlers build a ShareMsg from the JSON, save
 * it for the current user, post a notification and then broadcast the refresh action. Music
 * handlers update the WiseDev found by device id and rebroadcast its state, while session, service
 * and config handlers store the session id or forward the JSON as broadcasts. All methods are
 * static and share appContext, taken from AppRuntime when the class is first used.
 */
package com.brametra.mobile.service;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.music.RadioCatalog;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.media.MusicRadio;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

public class PushMsgHandler {
	
	/**
	 * Read once at class initialization, so AppRuntime's appContext must already be set before any
	 * member of this class is first touched; a later change to it is not seen here.
	 */
	private static Context appContext = AppRuntime.getInstance().appContext;
	
	/**
	 * 注册处理器。
	 */
	public static void registerHandlers() {
		// Keys are the push type names; "radio" and "third" both end in handleMusicSync, but
		// "third" first Base64-decodes its payload.
		PushPacketHandler.registerMsgHandler("notice.msg", new TriggerMsgHandler());
		PushPacketHandler.registerMsgHandler("sos", new SosMsgHandler());
		PushPacketHandler.registerMsgHandler("notice", new NoticeMsgHandler());
		PushPacketHandler.registerMsgHandler("third", new ThirdMsgHandler());
		PushPacketHandler.registerMsgHandler("radio", new RadioMsgHandler());
		PushPacketHandler.registerMsgHandler("alert.msg", new AlertMsgHandler());
		PushPacketHandler.registerMsgHandler("svc_state", new SvcStateMsgHandler());
		PushPacketHandler.registerMsgHandler("svc_sync", new SvcSyncMsgHandler());
		PushPacketHandler.registerMsgHandler("cfg_change", new CfgChangeMsgHandler());
		PushPacketHandler.registerMsgHandler("session", new SessionMsgHandler());
	}

	/**
	 * 根据各个字段的状态创建一个ShareMsg
	 */
	private static ShareMsg parseShareMsg(JSONObject json_msg, UserInfo user_info) throws JSONException {
		// Required fields use getString, so a message missing any of src_mobile, src_home_id,
		// src_home_name, src_user_name, src_user_icon, msg_type or send_time throws JSONException
		// and the caller drops it; the dest fields come from the current user, not the message.
		ShareMsg share_msg = new ShareMsg();
		share_msg.src_mobile = json_msg.getString("src_mobile");
		share_msg.src_home_id = json_msg.getString("src_home_id");
		share_msg.src_home_name = json_msg.getString("src_home_name");
		share_msg.src_user_name = json_msg.getString("src_user_name");
		share_msg.src_user_icon = json_msg.getString("src_user_icon");
		share_msg.dest_mobile = user_info.mobile;
		share_msg.dest_home_id = user_info.home_id;
		// Title prefers ios_msg_title, then msg_title, then an empty string; the comment text
		// follows the same order with ios_msg_content and msg_content.
		share_msg.title = json_msg.optString("ios_msg_title", json_msg.optString("msg_title")); // ios_msg_title
		share_msg.user_comment = json_msg.optString("ios_msg_content", json_msg.optString("msg_content")); // ios_msg_content
		share_msg.type = json_msg.getString("msg_type");
		share_msg.send_time = json_msg.getString("send_time");
		share_msg.trigger_type = json_msg.optString("trigger_type");
		share_msg.trigger_src = json_msg.optString("trigger_src");
		// dev_addrs is kept as the array's JSON text; when it is absent or JSON null, dev_addr
		// stays unset, and a non-array value is only logged, so the message is still returned.
		try {
			if (json_msg.has("dev_addrs") && !json_msg.isNull("dev_addrs")) {
				share_msg.dev_addr = json_msg.getJSONArray("dev_addrs").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("PushMsgHandler", e);
		}
		return share_msg;
	}

	/**
	 * 显示推送的提示消息
	 */
	private static void showNotification(ShareMsg share_msg) {
		
		// Notification id 120 is used for both SOS and notice messages; trigger notifications use
		// 125 and security alerts 126.
		String notify_id = "120";
		PendingIntent content_intent = AppNotification.getLaunchPendingIntent(appContext, notify_id, 120);
		AppNotification notify = new AppNotification(appContext);
		notify.notifyId = 120;
		notify.title = share_msg.title;
		notify.content = share_msg.user_comment;
		notify.tickerText = share_msg.user_comment;
		notify.iconId = R.drawable.notify_icon;
		// The sound is an android.resource URI built from the package name and a raw resource id;
		// types "system" and "sos.user_bind" get the system sound, every other type the notice
		// sound. Both message builders always fill type with a string, so the equals calls have a
		// value to test.
		notify.soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AppRuntime.getInstance().appContext.getPackageName() + "/"
				+ ( share_msg.type.equals("system") || share_msg.type.equals("sos.user_bind") ? R.raw.system : R.raw.notice ) );
		notify.vibrate = true;
		notify.contentIntent = content_intent;
		notify.show();
	}
	
	/**
	 * 把JSON中点播歌曲的字段读取成WiseDev中的字段。
	 */
	private static void parseXiamiSong(WiseDev speaker, JSONObject json_obj) {
		// 判断有没有song_id这个字段
		if (!TextUtils.isEmpty(json_obj.optString("song_id"))) {
			// 有
			speaker.current_xiami_song = new XiamiSong();
			// Missing numeric fields read as 0, so an absent is_fav means not a favourite and an
			// absent album_id or play_seconds becomes 0.
			speaker.current_xiami_song.setId(json_obj.optString("song_id"));
			speaker.current_xiami_song.setName(json_obj.optString("song_name"));
			speaker.current_xiami_song.setSinger(json_obj.optString("singer"));
			speaker.current_xiami_song.setAlbumId(json_obj.optInt("album_id"));
			speaker.current_xiami_song.setAlbumName(json_obj.optString("album_name"));
			speaker.current_xiami_song.setListenUrl(json_obj.optString("listen_url"));
			speaker.current_xiami_song.setDuration(json_obj.optInt("play_seconds"));
			speaker.current_xiami_song.setCoverUrl(json_obj.optString("cover_url"));
			speaker.current_xiami_song.setFav((json_obj.optInt("is_fav") == 1));
			speaker.current_xiami_song.setRadioId(json_obj.optString("radio_id"));
			speaker.current_xiami_song.setRadioName(json_obj.optString("radio_name"));
			AppLogger.debug("PushMsgHandler", "parseFromHubSpeaker() speaker.current_xiami_song=" + speaker.current_xiami_song.toString());
			// Clearing the other three sources leaves the Xiami song as the only current item;
			// with an empty song_id nothing on the speaker changes.
			speaker.current_radio = null;
			speaker.current_song = null;
			speaker.current_xmly_sound = null;
		}
	}
	
	/**
	 * 发送动作消息。
	 */
	public static void sendAction(String action) {
		// Sends an intent carrying only the action and no extras through the application context.
		Intent intent = new Intent(action);
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
	}
	
	/**
	 * 推送的播放音乐状态。
	 */
	private static void parseMusicNotify(String json_str, String audio_type) {
		AppLogger.error("PushMsgHandler", "parseMsicNotify() json_str_base64=" + json_str);
		JSONObject json_obj = null;
		// json_str is plain JSON text here; if it does not parse, the error is logged and the
		// speaker is left unchanged.
		try {
			json_obj = new JSONObject(json_str);
		} catch (JSONException e) {
			AppLogger.errorException("PushMsgHandler", e);
			return;
		}
		// An unknown or missing device_id finds no speaker, and the message is ignored.
		WiseDev speaker = WiseDevMgr.findSpeakerById(json_obj.optString("device_id"));
		// 存在
		if (speaker != null) {
			// 在json_obj中有status字段
			if (json_obj.has("status")) {
				speaker.music_status = json_obj.optInt("status");

			}
			// music_type is set for every audio_type, even one with no branch below; in that case
			// only the status and type change.
			speaker.music_type = audio_type;
			// 依据audio_type的种类，做对应的操作
			if ("xiami".equals(audio_type)) {
				// 如果是虾米
				// 依据dev_type做相应的操作
				if (speaker.dev_type == WiseDevType.SPEAKER) { // 音箱
					// 对json_obj进行解析
					parseXiamiSong(speaker, json_obj);
				} else if (speaker.dev_type == 27) { // hub
					// The hub branch fills current_song from a numeric song id instead of
					// current_xiami_song.
					parseSong(speaker, json_obj);
				}
			} else if ("xmly".equals(audio_type)) {
				//如果是喜马拉雅
				//只加入有意义的属性
				long duration = json_obj.optLong("duration");
				// Missing numeric fields such as duration, curr_pos, album_id and album_pos read
				// as 0.
				long curr_pos = json_obj.optLong("curr_pos");
				XmlySoundInfo sound_info = new XmlySoundInfo(duration, curr_pos);
				sound_info.setAlbumId(json_obj.optLong("album_id"));
				sound_info.setAlbumTitle(json_obj.optString("album_title"));
				sound_info.setTrackTitle(json_obj.optString("sub_title"));
				sound_info.setIndex(json_obj.optInt("album_pos"));
				sound_info.setTrackImgUrl(json_obj.optString("img"));
				speaker.current_xmly_sound = sound_info; //把声音的专辑信息写入设备信息中
				//设置其他和云影响的为null
				speaker.current_song = null;
				speaker.current_radio = null;
				speaker.current_xiami_song = null;
			}
		} 
	}
	
	/**
	 * 显示红外触发消息
	 */
	public static void showTriggerNotify(JSONObject json_msg) throws JSONException {
		// The trigger's name comes from ios_msg_title, falling back to msg_title; the notification
		// title itself is fixed.
		String trigger_name = json_msg.optString("ios_msg_title", json_msg.optString("msg_title")); //ios_msg_title
		
		String notify_id = "125";
		// Uses id 125 and the trigger sound rather than the 120 id and message sounds of
		// showNotification.
		PendingIntent content_intent = AppNotification.getLaunchPendingIntent(AppRuntime.getInstance().appContext, notify_id, 125);
		AppNotification notify = new AppNotification(appContext);
		notify.notifyId = 125;
		notify.title = "红外触发";
		notify.content = trigger_name;
		notify.tickerText = trigger_name;
		notify.iconId = R.drawable.notify_icon;
		notify.soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AppRuntime.getInstance().appContext.getPackageName() + "/" + R.raw.trigger);
		notify.vibrate = true;
		notify.contentIntent = content_intent;
		notify.show();
	}
	
	/**
	 * 构建提示消息，在消息管理界面显示
	 */
	private static ShareMsg buildNoticeMsg(JSONObject json_msg, UserInfo user_info) {
		// Every field uses optString, so building a notice never throws and missing fields become
		// empty strings. src_home_name is not set, and the comment text comes only from
		// ios_msg_content, with no msg_content fallback.
		ShareMsg share_msg = new ShareMsg();
		share_msg.src_mobile = json_msg.optString("src_mobile");
		share_msg.src_home_id = json_msg.optString("src_home_id");
		share_msg.src_user_name = json_msg.optString("src_user_name");
		share_msg.src_user_icon = json_msg.optString("src_user_icon");
		share_msg.dest_mobile = user_info.mobile;
		share_msg.dest_home_id = user_info.home_id;
		share_msg.title = json_msg.optString("ios_msg_title", json_msg.optString("msg_title",""));
		share_msg.user_comment = json_msg.optString("ios_msg_content", "");
		share_msg.type = json_msg.optString("msg_type");
		share_msg.send_time = json_msg.optString("send_time");
		// Notices without msg_type use cmd as their type; for example cmd "x" gives type "x". This
		// type also chooses the notification sound in showNotification.
		if (TextUtils.isEmpty(share_msg.type)) {
			share_msg.type = json_msg.optString("cmd");
		}
		return share_msg;
	}
	
	/**
	 * 把音乐的状态广播出去
	 */
	public static void broadcastMusicState() {
		String action_name;
		// 如果speaker处在线状态
		WiseDev speaker = WiseDevMgr.findOnlineDev();
		if (speaker == null) {
			return;
		}
		//如果是喜马拉雅的声音就不处理
		if ( "xmly".equals(speaker.music_type) ) {
			return;
		}
		// Each string starts empty, so if building a JSON object throws, the three broadcasts
		// below still go out with whatever strings were finished.
		String status = "";
		String song = "";
		String list = "";
		try {
			JSONObject json_obj_status = new JSONObject();
			//设备ID
			json_obj_status.put("device_id", speaker.dev_id);
			//根据播放状态不同，判断播放控制类型不同（1播放，2暂停，0空闲）
			if (speaker.music_status == 1) {
				json_obj_status.put("oper", "status.play");
			} else if (speaker.music_status == 2) {
				json_obj_status.put("oper", "status.pause");
			} else if (speaker.music_status == 0) {
				json_obj_status.put("oper", "status.idle");
			}
			//音量
			json_obj_status.put("volume", speaker.curr_volumn);
			
			// For example, music_status 2 with curr_volumn 40 gives oper "status.pause" and volume
			// 40; a status outside 0 to 2 produces no oper key.
			status = json_obj_status.toString();
			
			JSONObject json_obj_song = new JSONObject();
			// The song object always carries oper song.switch; song and radio fields are added
			// only for the sources that are set, so a speaker with only a Xiami song sends just
			// device_id and oper.
			json_obj_song.put("device_id", speaker.dev_id);
			json_obj_song.put("oper", "song.switch");
			//如果点播存在，则添加点播
			if (speaker.current_song != null) {
				json_obj_song.put("song_id", speaker.current_song.songId);
				json_obj_song.put("song_name", speaker.current_song.name);
				json_obj_song.put("singer", speaker.current_song.singers);
			}
			//如果电台不为null，则添加电台
			if (speaker.current_radio != null) {
				json_obj_song.put("radio_id", speaker.current_radio.radio_id);
				json_obj_song.put("radio_name", speaker.current_radio.title);
			}
			song = json_obj_song.toString();
			
			JSONObject json_obj_list = new JSONObject();
			json_obj_list.put("device_id", speaker.dev_id);
			json_obj_list.put("oper", "songlist.switch");
			if (speaker.current_radio != null) {
				// The list object sends the radio id under the key radio_e_name.
				json_obj_list.put("radio_e_name", speaker.current_radio.radio_id);
				json_obj_list.put("radio_name", speaker.current_radio.title);
			}
			list = json_obj_list.toString();
		} catch (JSONException e) {
		}
		action_name = "com.brametra.notice.song";
		// One intent is sent three times, in the order status, song, list; each putExtra replaces
		// the previous msg value, and each payload is Base64-encoded JSON text.
		Intent intent = new Intent(action_name);
		intent.putExtra("app_id", "");
		intent.putExtra("msg", Base64Codec.encode(status));
		appContext.sendBroadcast(intent);
		intent.putExtra("msg", Base64Codec.encode(song));
		appContext.sendBroadcast(intent);
		intent.putExtra("msg", Base64Codec.encode(list));
		appContext.sendBroadcast(intent);
	}
	
	/**
	 * 显示安防告警提示
	 */
	private static void showAlertNotification(ShareMsg share_msg) {
		// Uses id 126 and always the system sound; the body is share_msg.desc, which only
		// buildAlertMsg fills, and the ticker repeats the title.
		String notify_id = "126";
		PendingIntent content_intent = AppNotification.getLaunchPendingIntent(AppRuntime.getInstance().appContext, notify_id, 126);
		AppNotification notify = new AppNotification(AppRuntime.getInstance().appContext);
		notify.notifyId = 126;
		notify.title = share_msg.title;
		notify.content = share_msg.desc;
		notify.tickerText = share_msg.title;
		notify.iconId = R.drawable.notify_icon;
		notify.soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AppRuntime.getInstance().appContext.getPackageName() + "/"
				+ R.raw.system);
		notify.vibrate = true;
		notify.contentIntent = content_intent;
		notify.show();
	}

	/*
	 * Json消息转成WiseDev对象
	 */
	private static void parseSong(WiseDev speaker, JSONObject json_obj) {
		// optInt gives 0 for a missing or non-numeric song_id, and 0 means there is no song, so
		// the speaker is left untouched.
		int song_id = json_obj.optInt("song_id");
		if (song_id == 0)
			return;
		// 给当前的歌曲对象赋值
		speaker.current_song = new Song();
		speaker.current_song.songId = song_id;
		speaker.current_song.name = json_obj.optString("song_name");
		speaker.current_song.singers = json_obj.optString("singer");
		speaker.current_song.albumId = json_obj.optInt("album_id");
		speaker.current_song.albumName = json_obj.optString("album_name");
		speaker.current_song.fileUrl = json_obj.optString("listen_url");
		speaker.current_song.play_seconds = json_obj.optInt("play_seconds");
		// An empty radio_id keeps whatever current_radio the speaker already had.
		String radio_id = json_obj.optString("radio_id");
		if(!TextUtils.isEmpty(radio_id)) {
			//查询RadioCatalog，通过ID获获取MusicRadio
			MusicRadio current_radio = RadioCatalog.getRadioById(radio_id);
			// A radio id that is not in RadioCatalog also keeps the previous current_radio, except
			// "single", which always gets a new entry titled as an on-demand song.
			if( current_radio != null ) {
				speaker.current_radio = current_radio;
			}
			if (radio_id.equals("single")){
				current_radio = new MusicRadio();
				current_radio.radio_id = radio_id;
				current_radio.title = "点播歌曲";
				speaker.current_radio = current_radio;
			}
		}
		// Clearing the Xiami and xmly items makes this song the only current item.
		speaker.current_xiami_song = null;
		speaker.current_xmly_sound = null;
	}

	/**
	 * 处理SOS消息
	 */
	static void handleSosMsg(JSONObject json_msg) throws JSONException {
		UserInfo user_info = UserSession.getCurrentUser();
		// Without a logged-in user the message is dropped; if a required field is missing,
		// parseShareMsg throws and the exception propagates to the caller.
		if (user_info == null) {
			AppLogger.error("PushMsgHandler", "sos_msg() 处理SOS消息，当前用户为空");
			return;
		}
		ShareMsg share_msg = parseShareMsg(json_msg, user_info);
		// Saving comes before the notification and the refresh broadcast, so the stored message
		// already exists when the refresh action is sent.
		ShareMsgUtil.saveShareMsg(share_msg, user_info);
		showNotification(share_msg);
		sendAction("brametra.refresh.msg");
	}
	
	/**
	 * 处理提示消息
	 */
	static void handleNoticeMsg(JSONObject json_msg) {
		UserInfo user_info = UserSession.getCurrentUser();
		if (user_info == null) {
			AppLogger.error("PushMsgHandler", "noticeMsg() 处理提示消息，当前用户为空");
			return;
		}
		// buildNoticeMsg never throws, so every notice that arrives with a current user is saved,
		// shown and announced.
		ShareMsg share_msg = buildNoticeMsg(json_msg, user_info);
		ShareMsgUtil.saveShareMsg(share_msg, user_info);
		showNotification(share_msg);
		sendAction("brametra.refresh.msg");
	}
	
	/**
	 * 处理音乐控制消息
	 */
	static void handleMusicSync(JSONObject json_msg) throws JSONException {
		AppLogger.debug("PushMsgHandler", "musicSyncMsg json_msg=" + json_msg.toString());
		// Two formats are accepted. A message with oper is a control update; without oper,
		// cmd_content must hold the track JSON as a string and audio_type must name its source.
		if (json_msg.has("oper") ) {
			// 找出设备并解析
			WiseDev speaker = WiseDevMgr.findSpeakerById(json_msg.optString("device_id"));
			if (speaker == null) {
				return;
			}
			//设置音量
			int volume = json_msg.optInt("volume", -1);
			// -1 marks a missing volume, so an absent field leaves curr_volumn unchanged; an oper
			// other than the three status values leaves music_status alone.
			if (volume != -1) {
				speaker.curr_volumn = volume;
			}
			//设置播放状态，如果oper是status的数据就重置播放状态
			if("status.pause".equals(json_msg.optString("oper"))) {
				//暂停
				speaker.music_status = 2;
			} else if ("status.play".equals(json_msg.optString("oper"))) {
				//播放
				speaker.music_status = 1;
			} else if("status.idle".equals(json_msg.optString("oper"))) {
				//空闲
				speaker.music_status = 0;
			}
		} else {
			AppLogger.error("PushMsgHandler", "json_msg=" + json_msg.toString());
			// getString throws if cmd_content or audio_type is missing, and the exception leaves
			// this method before any broadcast is sent.
			parseMusicNotify(json_msg.getString("cmd_content"), json_msg.getString("audio_type"));
		}
		// A bare notice.song broadcast goes out first, then broadcastMusicState reports the
		// speaker from findOnlineDev, which need not be the speaker just updated.
		String action_name = "com.brametra.notice.song";
		Intent intent = new Intent(action_name);
		appContext.sendBroadcast(intent);
		broadcastMusicState();
	}
	
	/**
	 * 处理告警消息
	 */
	static void handleAlertMsg(JSONObject json_msg) throws JSONException {
		// Alerts need a current user; buildAlertMsg throws on a missing field, and in that case
		// nothing is saved or shown.
		UserInfo user_info = UserSession.getCurrentUser();
		if (user_info == null) {
			AppLogger.error("PushMsgHandler", "alertMsg() 处理告警消息，当前用户为空");
			return;
		}
		ShareMsg share_msg = buildAlertMsg(json_msg, user_info);
		ShareMsgUtil.saveShareMsg(share_msg, user_info);
		showAlertNotification(share_msg);
		sendAction("brametra.refresh.msg");
	}
	
	
	private static ShareMsg buildAlertMsg(JSONObject json_msg, UserInfo user_info) throws JSONException {
		ShareMsg share_msg = new ShareMsg();
		// Alerts carry no sender, so the source fields get fixed values and empty strings, and the
		// text goes to desc rather than user_comment.
		share_msg.src_mobile = "10000";
		share_msg.src_home_id = "10000";
		share_msg.src_home_name = "";
		share_msg.src_user_name = "";
		share_msg.src_user_icon = "";
		share_msg.dest_mobile = user_info.mobile;
		share_msg.dest_home_id = user_info.home_id;
		// All four message fields are required, with no fallback to msg_title or msg_content.
		share_msg.title = json_msg.getString("ios_msg_title");
		share_msg.desc = json_msg.getString("ios_msg_content");
		share_msg.type = json_msg.getString("msg_type");
		share_msg.send_time = json_msg.getString("send_time");
		return share_msg;
	}
	
	/**
	 * 同步SessionID
	 */
	static void handleSessionSync(JSONObject json_msg) {
		// A null message is only logged. A missing cmd makes getString throw, and the catch below
		// logs it; only cmd session.new has any effect.
		if (json_msg == null) {
			AppLogger.error("PushMsgHandler", "sessionSyncMsg() 同步SESSION_ID， 返回的JSON为空！");
			return;
		}
		try {
			String cmd = json_msg.getString("cmd");
			if (TextUtils.isEmpty(cmd)) {
				AppLogger.error("PushMsgHandler", "sessionSyncMsg() 同步SESSION_ID，cmd为空");
			} else if (cmd.equals("session.new")){
				String channel_id = json_msg.optString("channel_id");
				// A channel_id that differs from this client's is only logged; the session id is
				// still stored.
				if (!AppEnv.m_channel_id.equals(channel_id)) {
					AppLogger.error("PushMsgHandler", "sessionSyncMsg() 同步SESSION_ID，收到的channel_id[" + channel_id + "]和本地的channel_id[" + AppEnv.m_channel_id + "]不一致");
				}
				String session_id = json_msg.optString("session_id");
				if (TextUtils.isEmpty(session_id)) {
					AppLogger.error("PushMsgHandler", "sessionSyncMsg() 同步收到的SESSION_ID为空=" + session_id);
				} else {
					// The new id is stored first, then broadcast with setPackage so that only this
					// app's own receivers get it.
					UserSession.setSessionId(session_id);
					//发广播
					String broadcast_action = "com.gg.brametra.sdk.sesion_id";
					Intent broadcast = new Intent(broadcast_action);
					broadcast.setPackage(AppRuntime.getInstance().appContext.getPackageName());
					broadcast.putExtra("session_id", session_id);
					AppRuntime.getInstance().appContext.sendBroadcast(broadcast);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException("PushMsgHandler", e);
		}
		
	}
			
	/**
	 * 同步服务的状态
	 */
	static void handleSvcState(JSONObject json_msg) throws JSONException {

		// A current user is required; only cmd play.exit is handled, and every other cmd is
		// ignored.
		UserInfo cur_user = UserSession.getCurrentUser();
		if (cur_user == null) {
			AppLogger.error("PushMsgHandler", "svcStateMsg() 同步服务状态异常，当前用户为空");
			return;
		}
		String cmd = json_msg.optString("cmd");
		if (TextUtils.isEmpty(cmd)) {
			AppLogger.error("PushMsgHandler", "svcStateMsg() 同步服务、场景状态信息，cmd为空");
			return;
		} else {
			if (cmd.equals("play.exit")) {
				// cmd_content, operator and cid are required; if one is missing, the method throws
				// to the caller.
				JSONObject cmd_content = json_msg.getJSONObject("cmd_content");
				String operator = cmd_content.getString("operator");
				String cid = cmd_content.getString("cid");
				// 退出观看，发送广播
				if (operator.equals(cur_user.mobile) && cid.equals(AppEnv.m_channel_id)) {
					//ignore
				} else {
					// The exit broadcast is skipped only when operator matches this user's mobile
					// and cid matches this client's channel, so an exit started from this client
					// is not sent back to it.
					sendAction("brametra.video.exit");
				}
			}
		}

	}
	
	/**
	 * Forwards service and scene sync messages as a data-change broadcast carrying the whole JSON
	 * text, but only when there is a current user and a non-empty cmd.
	 */
	static void handleSvcSync(JSONObject json_msg) {

		UserInfo cur_user = UserSession.getCurrentUser();
		if (cur_user == null) {
			AppLogger.error("PushMsgHandler", "svcSyncMsg() 同步服务/场景, 当前用户为空");
			return;
		}
		String cmd = json_msg.optString("cmd");
		if (TextUtils.isEmpty(cmd)) {
			AppLogger.error("PushMsgHandler", "svcSyncMsg() 同步服务/场景, cmd为空");
			return;
		}
		
		String action_name = "com.brametra.data.change";
		Intent intent = new Intent(action_name);
		intent.putExtra("json_str", json_msg.toString());
		appContext.sendBroadcast(intent);
	}
	
	/**
	 * 转发配置消息
	 */
	static void handleCfgChange(JSONObject json_msg) {

		// Sends the same broadcast as handleSvcSync without the user or cmd check, so every config
		// message is forwarded.
		String action_name = "com.brametra.data.change";
		Intent intent = new Intent(action_name);
		intent.putExtra("json_str", json_msg.toString());
		appContext.sendBroadcast(intent);
	}
	
}
