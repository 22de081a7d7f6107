/*
 * Groups the music features' server calls and the hand-off to the audio app. getFavSongList
 * fetches favourite song ids synchronously, while postCommand and sendGetCommand reduce a reply to
 * one int code. launchAudioApp starts the installed audio app with the session passed as extras,
 * or falls back to downloadAudioApp. That fallback chains FetchDownloadUrlTask,
 * DownloadUrlCallback, the main-thread runnables, showDownloadDialog and StartDownloadListener.
 */
package com.brametra.mobile.music;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.brametra.mobile.device.MessageCallback;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.model.media.MusicRadio;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.codec.base64.Base64Codec;

public class MusicBiz {
	private static final String tag = "MusicBiz";

	/**
	 * Blocks on the network. m_biz_code is the HTTP code on transport failure, 651 for an empty
	 * body, 652 for any exception, and otherwise the server's "ret". m_biz_object is a
	 * List<String> of ids only when ret is 0 and count is above 0; otherwise it is null.
	 */
	public static BizRet getFavSongList(UserInfo userInfo) {
		BizRet ret = new BizRet();
		Object obj = null;
		int biz_code = -1;

		String url = AppEnv.MUSIC_USER_ACTION_URL + "?eventID=qry.fav";
		url += "&MOBILE=" + userInfo.mobile;
		url += "&HOME_ID=" + userInfo.home_id;
		url += "&SID=" + userInfo.session_id;
		url += "&CID=" + userInfo.channel_id;
		url += "&APP_ID=" + userInfo.app_id;

		try {
			HttpRet resp = HttpUtils.get(url);
			AppLogger.debug(tag, "getFavSongList() 获取我的收藏歌曲url" + maskSid(url));
			if(!resp.is_ok()) {
				AppLogger.error(tag, "getFavSongList() 查询收藏歌曲列表ret=" + resp.m_http_code);
				biz_code = resp.m_http_code;
			}
			else{
				String http_content = resp.m_http_content;
				AppLogger.debug(tag, "getFavSongList() 查询收藏歌曲列表返回内容=" + http_content);
				if(TextUtils.isEmpty(http_content)) {
					biz_code = 651;
				}
				else {
					JSONObject jsonObject = new JSONObject(http_content);
					biz_code = jsonObject.getInt("ret");
					if(biz_code == 0) {
						// A positive count is taken to mean fav_song_list exists; if it is
						// missing, getJSONArray throws and the code becomes 652.
						int count = jsonObject.getInt("count");
						if(count > 0) {
							JSONArray jsonArray = jsonObject.getJSONArray("fav_song_list");
							obj = parseSongIds(jsonArray);
						}
					}
				}
			}
		} catch (Exception e){
			AppLogger.errorException(tag, e);
			biz_code = 652;
		}

		ret.m_biz_code = biz_code;
		ret.m_biz_object = obj;
		return ret;
	}

	/**
	 * Each entry must carry song_id, song_name, singer_name, play_seconds and cy_listen, or a get
	 * call throws and the whole request fails; only listen_url may be absent. Just the id goes
	 * into the list, as a string: song_id 1024 becomes "1024".
	 */
	private static List<String> parseSongIds(JSONArray jsonArray)
			throws JSONException {
		List<String> l = new ArrayList<String>();
		if(jsonArray == null || jsonArray.length() == 0)
			return l;

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.getJSONObject(i);
			Song song = new Song();
			song.songId = jo.getInt("song_id");
			song.name = jo.getString("song_name");
			song.singers = jo.getString("singer_name");
			song.play_seconds = jo.getInt("play_seconds");
			song.cy_listen = jo.getString("cy_listen");
			if(jo.has("listen_url")) {
				song.fileUrl = jo.getString("listen_url");
			}else{
				song.fileUrl = "";
			}

			l.add(String.valueOf(song.songId));
		}
		return l;
	}

	/**
	 * Does nothing when no user is logged in. getLaunchIntentForPackage returns null when the
	 * audio package isn't installed, which leaves appInstalled false and starts the download flow
	 * instead.
	 */
	public static void launchAudioApp(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean appInstalled = false;
		UserInfo user = UserSession.getUserInfo();
		if(user != null){
			WiseDev device = WiseDevHelper.getPrimaryDevice();
			String musicBoxId = "";
			if(device!=null){
				musicBoxId = device.dev_id;
			}
			Intent intent = new Intent();
			try{
				// 构造启动音乐APP的intent
				intent = pm.getLaunchIntentForPackage("com.brametra.audio");
				if(intent!=null){
					intent.putExtra("from_app", "brametra_tv_app");
					// The user goes along both as an object rebuilt through a JSON round trip and
					// as the raw JSON text.
					intent.putExtra("user", UserInfo.fromJson(user.toJson().toString()));
					intent.putExtra("user_info", user.toJson().toString());
					intent.putExtra("session_id", user.session_id);
					intent.putExtra("channel_id", user.channel_id);
					intent.putExtra("app_svc", ServerConfig.app_host);
					intent.putExtra("upd_svc", ServerConfig.update_host);
					intent.putExtra("res_svc", ServerConfig.res_host);
					intent.putExtra("device_id", WiseDevMgr.getCenterDevId());
					intent.putExtra("music_box_id", musicBoxId);
					// With app_env "product" the environment segment is empty, giving update_host
					// + "/apk//audio_update_info.json"; with "test" it gives
					// "/apk/test/audio_update_info.json".
					intent.putExtra("check_version_url", ServerConfig.update_host
							+ "/apk/"
							+ (AppEnv.app_env.equals("product") ? "" : AppEnv.app_env)
							+ "/audio_update_info.json");
					context.startActivity(intent);

					Runnable r = new ItemDeleteClickListener();
					ThreadUtil.runInThread(r);
					appInstalled = true;
				}
			}
			catch(Exception e){
				AppLogger.errorException(tag, e);
				// A failure during launch also counts as installed, so it never opens the download
				// prompt.
				appInstalled = true;
			}
			if(appInstalled == false){
				downloadAudioApp(context);
			}
		}
	}

	/**
	 * Must run on the main thread, as ShowUrlRunnable does. The url goes to StartDownloadListener,
	 * which acts when the positive button is pressed.
	 */
	static void showDownloadDialog(Context context, String url) {
		new StyledDialogBuilder(context)
				.setTitle("App下载")
				.setMessage("是否确定开始下载彩易听听App？")
				.setNegativeButton("取消", new DismissClickListener())
				.setPositiveButton("确定", new StartDownloadListener(url, context))
				.build()
				.show();

	}

	public static void startRadioLoad(Handler handler, int songId) {
		new UnfavSongThread(songId, handler).start();
	}

	/**
	 * Returns at once. PlayCommandThread posts the song to the server and sends the result to
	 * handler as message 3029 or 3030.
	 */
	public static void sendPlayCommand(Handler handler, Song song, MusicRadio radio) {
		new PlayCommandThread(song, radio, handler).start();
	}

	/**
	 * A plain new thread per call, with no limit on how many run at once.
	 */
	private static void fetchDownloadUrl(MessageCallback listener) {
		Runnable r = new FetchDownloadUrlTask(listener);
		new Thread(r).start();
	}

	// 日志中隐藏会话ID
	static String maskSid(String url) {
		if (url == null) {
			return null;
		}
		// Replaces the value after "?SID=" or "&SID=" up to the next "&": "u?A=1&SID=abc&B=2"
		// becomes "u?A=1&SID=***&B=2". Other parameters stay visible.
		return url.replaceAll("([?&]SID=)[^&]*", "$1***");
	}

	/**
	 * Blocking GET whose result shares one int range across cases. It is the HTTP status on
	 * transport failure and -1 if parsing fails. Otherwise it is the reply's "ret", read from the
	 * Base64-decoded "json_data" when that key is present.
	 */
	static int sendGetCommand(String url) {
		HttpRet resp = HttpUtils.get(url);
		if (!resp.is_ok()) {
			return resp.m_http_code;
		} else {
			try {
				int ret = -1;
				JSONObject json = new JSONObject(resp.m_http_content);
				if (json.has("json_data")) {
					String base64_str = json.getString("json_data");
					String json_str = Base64Codec.decode(base64_str);
					AppLogger.debug(tag, "postCommand() , ret_str = " + json_str);
					JSONObject ret_json = new JSONObject(json_str);
					ret = ret_json.getInt("ret");
				}
				else {
					ret = json.getInt("ret");
				}
				return ret;
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogger.error(tag, "发送命令报错:" + e.getMessage());
			}
			return -1;
		}
	}

	/**
	 * Same reduction as sendGetCommand but for a JSON POST; any exception, including one from the
	 * network call, yields -1.
	 */
	static int postCommand(String url, JSONObject json) {
		int ret = -1;
		try {
			HttpRet resp = HttpUtils.postJson(url, json);
			if (!resp.is_ok()) {
				AppLogger.error(tag, "postCommand() url=" + maskSid(url) + ", json=" + json.toString() + ", code=" + resp.m_http_code);
				return resp.m_http_code;
			}
			else {
				AppLogger.error(tag, "postCommand() url=" + maskSid(url) + ", json=" + json.toString() + ", m_http_content=" + resp.m_http_content);
				JSONObject ret_json = new JSONObject(resp.m_http_content);
				if (ret_json.has("json_data")) {
					String base64_str = ret_json.getString("json_data");
					String json_str = Base64Codec.decode(base64_str);
					AppLogger.debug(tag, "postCommand() , ret_str = " + json_str);
					ret_json = new JSONObject(json_str);
					ret = ret_json.getInt("ret");
				}
				else {
					ret = ret_json.getInt("ret");
				}
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(tag, "发送命令报错:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns at once; the address lookup runs on its own thread, and the answer reaches the user
	 * only through the main-thread Toast or dialog.
	 */
	public static void downloadAudioApp(Context context) {
		fetchDownloadUrl(new DownloadUrlCallback(context));
	}
}
