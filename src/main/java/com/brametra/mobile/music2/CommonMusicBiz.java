/*
 * Sends playback control commands to speaker devices and reads their play status over HTTP,
 * writing the parsed status onto the WiseDev passed in. All control commands go through
 * sendCommand, which posts a Base64Codec-encoded JSON body. Status queries pick one of two
 * protocols by dev_type. queryStatusBatch runs one StatusQueryTask per speaker on ThreadUtil
 * threads and polls a shared counter until every task has finished. Each call reads the logged-in
 * user's mobile, home_id and session id from UserSession when it builds its URL.
 */
package com.brametra.mobile.music2;

import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.music.RadioCatalog;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.media.MusicRadio;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 
 * |功能模块接口相关业务
 */
public class CommonMusicBiz {
	
	/**
	 * Devices with dev_type 27 use the POST-based ctl.cmd query with an encoded body, and every
	 * other type uses the plain GET status query. Both update the given speaker's fields in place
	 * and return the BizRet.
	 */
	public static BizRet queryStatus(WiseDev speaker){
		if(speaker.dev_type == 27){
			return queryStatusInnerOld(speaker);
		}else{
			return queryStatusInnerHub(speaker);
		}
	}
	
	/**
	 * 设置音量
	 * @param speaker
	 * @param volume
	 * @return
	 */
	public static BizRet setVolume(WiseDev speaker, int volume){
		// The volume travels as its decimal string in cmd_content, so 35 becomes "35"; no range
		// check is made here.
		return sendCommand(speaker,"box","voice_adjuct",String.valueOf(volume));
	}
	
	/**
	 * Shared path for box control commands. Identity goes in the URL query and the command goes in
	 * a Base64Codec-encoded JSON body under json_data. Returns 601 without sending anything if
	 * building the body throws.
	 */
	public static BizRet sendCommand(WiseDev speaker, String cmdType,String cmd,String cmdContent){
		BizRet bizRet = new BizRet();
		
		String url = AppEnv.MUSIC_CMD_URL+"?eventID=ctl.cmd";
		url =url+"&MOBILE="+ UserSession.getUser().mobile;
		url = url+"&DEVICE_ID="+speaker.dev_id;
		url = url+"&HOME_ID="+ UserSession.getUser().home_id;
		url = url+"&SID="+ UserSession.getSid();
		url = url+"&APP_ID="+AppEnv.m_app_id;
		url = url +"&CID="+AppEnv.m_channel_id;
		
		// Step 2: 构建HTTP请求参数
		JSONObject json = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			json.put("cmd_type", cmdType);
			json.put("cmd", cmd);
			json.put("cmd_content", cmdContent);
			// The mobile number appears both in the URL and in the encoded body, and the channel
			// id here comes from AppEnv rather than from the user record.
			json.put("mobile", UserSession.getUser().mobile);
			json.put("cid", AppEnv.m_channel_id);
			jsonObject.put("json_data", Base64Codec.encode(json.toString()));
		} catch (Exception e) {
			AppLogger.errorException("CommonMusicBiz", e);
			bizRet.m_biz_code = 601;
			return bizRet;
		}
		// Step 3: 发送HTTP请求
		bizRet = HttpUtils.postBizRet(url,jsonObject);
		// Whatever HttpUtils.postBizRet returns is passed back unchanged, so both HTTP and
		// server-side codes reach callers.
		return bizRet;
	}
	/**
	 * 同时并发查询多个音箱
	 * @param speakerList
	 * @return
	 */
	public static BizRet queryStatusBatch(List<WiseDev> speakerList) {
		AppLogger.debug("CommonMusicBiz", "queryStatus begin, size="+(speakerList == null ? 0: speakerList.size()));
		BizRet bizRet = new BizRet();
		
		// A null or empty list returns a fresh BizRet without starting any thread.
		if( speakerList == null || speakerList.isEmpty()){
			return bizRet;
		}
		
		// All tasks share this counter and the bizRet object. Each task increments the counter
		// once when it is done, and copies its code and message into bizRet only on failure. The
		// result therefore keeps its initial state when every query succeeds, and when several
		// fail, the one left depends on which thread wrote last.
		AtomicInteger finished = new AtomicInteger(0);
		int spSize = speakerList.size();
		for(int spIndex=0; spIndex<spSize; spIndex++){
			WiseDev speaker= speakerList.get(spIndex);
			// Each speaker gets its own thread, so with three speakers three queries run at once
			// and the loop below waits for the counter to reach 3.
			ThreadUtil.runInThread(new StatusQueryTask(speaker,bizRet,finished));
		}
		
		// 等待所有查询线程结束
		do{
			try {
				// Polls every 10 ms and swallows interrupts, so this call blocks until every task
				// has counted itself finished.
				TimeUnit.MILLISECONDS.sleep(10);
			} catch (InterruptedException e) {
			}
		}while(finished.get() < spSize);
		
		return bizRet;
	}
	
	public static BizRet play(WiseDev speaker){
		return sendCommand(speaker,"box","play","");
	}
	
	public static BizRet pause(WiseDev speaker){
		return sendCommand(speaker,"box","pause","");
	}
	
	public static BizRet replay(WiseDev speaker){
		return sendCommand(speaker,"box","replay","");
	}
	
	public static BizRet prev(WiseDev speaker){
		return sendCommand(speaker,"box","prev","");
	}
	
	public static BizRet next(WiseDev speaker){
		return sendCommand(speaker,"box","next","");
	}
	
	/**
	 * 查询音箱播放状态
	 * @param speaker
	 * @return
	 */
	private static BizRet queryStatusInnerHub(WiseDev speaker) {
		// Step 1: 构建HTTP请求URL
		String url = AppEnv.MUSIC_ACTION_URL + "?eventID=qry.play_status_app";
		url = url + "&MOBILE=" + UserSession.getUser().mobile;
		url = url + "&HOME_ID=" + UserSession.getUser().home_id;
		url = url + "&DEVICE_ID=" + speaker.dev_id;
		url = url + "&SID=" + UserSession.getSid();
		// CID here comes from the user record, whereas sendCommand uses AppEnv.m_channel_id.
		url = url + "&CID=" + UserSession.getUser().channel_id;
		url = url + "&APP_ID=" + AppEnv.m_app_id;
		
		
		// Step 3: 发送HTTP请求
		BizRet bizRet = HttpUtils.getBizRet(url);
		
		AppLogger.debug("CommonMusicBiz", "queryStatusInnerHub() device="+speaker.dev_id
					+", code="+bizRet.m_biz_code+", msg="+bizRet.m_biz_msg+", obj="+bizRet.m_biz_object);
		
		// On success the response object is cast to JSONObject and its fields are written straight
		// onto the speaker. Volume and status are set before any nested parsing, so they stay
		// updated even if a later step throws.
		if (bizRet.is_ok()) {
			try {
				JSONObject jsonObject = (JSONObject) bizRet.m_biz_object;
				speaker.curr_volumn = jsonObject.optInt("volumn");
				speaker.max_volumn = jsonObject.optInt("max_volumn");
				speaker.music_type = jsonObject.optString("audio_type");
				speaker.music_status = jsonObject.optInt("play_status");
				// A nonzero play_status fills exactly one current_* holder for xiami or xmly and
				// clears the others; any other audio_type leaves all current_* fields as they
				// were.
				if(speaker.music_status != 0){
					if(speaker.music_type.equals("xiami")){
						JSONObject json = jsonObject.getJSONObject("song");;
						speaker.current_xiami_song = new XiamiSong();
						speaker.current_xiami_song.setId(json.optString("song_id"));
						speaker.current_xiami_song.setName(json.optString("song_name"));
						speaker.current_xiami_song.setSinger(json.optString("singer"));
						speaker.current_xiami_song.setAlbumId(json.optInt("album_id"));
						speaker.current_xiami_song.setAlbumName(json.optString("album_name"));
						speaker.current_xiami_song.setListenUrl(json.optString("listen_url"));
						speaker.current_xiami_song.setDuration(json.optInt("play_seconds"));
						speaker.current_xiami_song.setCoverUrl(json.optString("cover_url"));
						speaker.current_xiami_song.setFav(json.optInt("is_fav")==1?true:false);
						// Unlike the opt* reads above, getString throws if radio_id or radio_name
						// is missing, which turns the whole result into code 600.
						speaker.current_xiami_song.setRadioId(json.getString("radio_id"));
						speaker.current_xiami_song.setRadioName(json.getString("radio_name"));
						
						AppLogger.debug("CommonMusicBiz", "speaker.current_xiami_song="+speaker.current_xiami_song.toString());
						
						speaker.current_radio = null;
						speaker.current_song = null;
						speaker.current_xmly_sound = null;
								
					}else if(speaker.music_type.equals("xmly")){
						JSONObject json = jsonObject.getJSONObject("song");;
						// The xmly holder is built from duration and curr_pos, then filled with
						// album and track details from the same song object.
						speaker.current_xmly_sound = new XmlySoundInfo(json.optInt("duration"),json.optInt("curr_pos"));
						speaker.current_xmly_sound.setAlbumId(json.optInt("album_id"));
						speaker.current_xmly_sound.setIndex(json.optInt("album_pos"));
						speaker.current_xmly_sound.setAlbumTitle(json.optString("album_title"));
						speaker.current_xmly_sound.setTrackTitle(json.optString("sub_title"));
						speaker.current_xmly_sound.setTrackImgUrl(json.optString("img"));
						
						speaker.current_xiami_song = null;
						speaker.current_radio = null;
						speaker.current_song = null;
					}
				}else{
					// A play_status of zero means nothing is playing, so all four current_*
					// holders are cleared.
					speaker.current_song = null;
					speaker.current_radio = null;
					speaker.current_xiami_song = null;
					speaker.current_xmly_sound = null;
				}
			} catch (JSONException e) {
				AppLogger.errorException("CommonMusicBiz", e);
				// Code 600 marks a reply that arrived but could not be parsed, as distinct from
				// 601 for a request that could not be built.
				bizRet.m_biz_code = 600;
			}
		}
		
		return bizRet;
	}
	
	/**
	 * 老结构音箱查询
	 * @param speaker
	 * @return
	 */
	private static BizRet queryStatusInnerOld(WiseDev speaker) {
		BizRet bizRet = new BizRet();
		
		// The old protocol posts a qry/play command to the same ctl.cmd endpoint that control
		// commands use, and its reply is wrapped the same way.
		String url = AppEnv.MUSIC_CMD_URL+"?eventID=ctl.cmd";
		url =url+"&MOBILE="+UserSession.getUser().mobile;
		url = url+"&HOME_ID="+UserSession.getUser().home_id;
		url = url+"&DEVICE_ID="+speaker.dev_id;
		url = url+"&SID="+UserSession.getSid();
		url = url+"&CID="+UserSession.getUser().channel_id;
		
		url = url+"&APP_ID="+AppEnv.m_app_id;
		
		AppLogger.debug("CommonMusicBiz", "queryStatusInnerOld() device="+speaker.dev_id);
		// Step 2: 构建HTTP请求参数
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("cmd_type", "qry");
			json.put("cmd", "play");
			json.put("cmd_content", "");
			json.put("mobile", UserSession.getUser().mobile);
			json.put("cid", UserSession.getUser().channel_id);
			AppLogger.debug("CommonMusicBiz", "queryStatusInnerOld() json args="+json.toString());
			jsonObject.put("json_data", Base64Codec.encode(json.toString()));
		} catch (Exception e) {
			AppLogger.errorException("CommonMusicBiz", e);
			bizRet.m_biz_code = 601;
			return bizRet;
		}
		
		// Step 3: 发送HTTP请求
		HttpRet httpRet = HttpUtils.postJson(url,jsonObject);
		// Step 4: 解析HTTP返回结果
		if (!httpRet.is_ok()) {
			// A failed HTTP exchange reports its HTTP code as the business code, so callers see
			// one code field for both kinds of failure.
			bizRet.m_biz_code = httpRet.m_http_code;
		} else {
			AppLogger.debug("CommonMusicBiz", "queryStatusInnerOld() http content="+httpRet.m_http_content);
			try {
				JSONObject jsonRet = new JSONObject(httpRet.m_http_content);
				// The reply is a JSON object whose json_data is Base64Codec text. Decoded, that
				// text is JSON holding ret and msg, and msg is itself a JSON string carrying the
				// status fields.
				JSONObject jsonData = new JSONObject(Base64Codec.decode(jsonRet.getString("json_data")));
		        bizRet.m_biz_code = jsonData.getInt("ret");
				if (bizRet.is_ok()) {
					AppLogger.debug("CommonMusicBiz", "queryStatusInnerOld() json="+jsonData.toString());
					jsonRet = new JSONObject(jsonData.getString("msg"));
					
					speaker.curr_volumn = jsonRet.optInt("volumn");
					speaker.max_volumn = jsonRet.optInt("max_volumn");
					 speaker.music_status = jsonRet.optInt("play_status");
					 speaker.music_type = jsonRet.optString("audio_type");
					if(speaker.music_status !=0){
						int songId = jsonRet.optInt("song_id");
						// A song_id that is 0 or absent keeps the previous current_song instead of
						// clearing it.
						if(songId != 0){
							speaker.current_song = new Song();
							speaker.current_song.songId = songId;
							speaker.current_song.name = jsonRet.optString("song_name");
							speaker.current_song.singers = jsonRet.optString("singer");
							speaker.current_song.albumId = jsonRet.optInt("album_id");
							speaker.current_song.albumName = jsonRet.optString("album_name");
							speaker.current_song.fileUrl = jsonRet.optString("listen_url");
							speaker.current_song.play_seconds =  jsonRet.optInt("play_seconds");
						}
						
						String radio_id = jsonRet.optString("radio_id");
						// A radio_id found in RadioCatalog is used as is. The id "single" is
						// replaced by a locally built radio with a fixed title, even if the
						// catalog also has that id. An unknown id leaves current_radio unchanged.
						if(!TextUtils.isEmpty(radio_id)){
							MusicRadio radio = RadioCatalog.getRadioById(radio_id);
							if(radio != null){
								speaker.current_radio = radio;
							}
							if(radio_id.equals("single")){
								MusicRadio single_radio = new MusicRadio();
								single_radio.radio_id = radio_id;
								single_radio.title = "点播歌曲";
								radio = single_radio;
								speaker.current_radio = radio;
							}
						}
						
						// optString renders a numeric album_id as text, so any album_id that is
						// present, including 0, creates a new xmly holder; only an absent one
						// skips it.
						if(!TextUtils.isEmpty(jsonRet.optString("album_id"))){
							speaker.current_xmly_sound = new XmlySoundInfo(jsonRet.optInt("duration"),jsonRet.optInt("curr_pos"));
							speaker.current_xmly_sound.getEndTimeMillis();
							speaker.current_xmly_sound.setAlbumId(jsonRet.optInt("album_id"));
							speaker.current_xmly_sound.setIndex(jsonRet.optInt("album_pos"));
							speaker.current_xmly_sound.setAlbumTitle(jsonRet.optString("album_title"));
							speaker.current_xmly_sound.setTrackTitle(jsonRet.optString("sub_title"));
							speaker.current_xmly_sound.setTrackImgUrl(jsonRet.optString("img"));
						}
					}else{
						// Only three holders are cleared here, and current_xiami_song is left as
						// it was.
						speaker.current_song = null;
						speaker.current_radio = null;
						speaker.current_xmly_sound = null;
					}
				}
			} catch (JSONException e) {
				AppLogger.errorException("CommonMusicBiz", e);
				bizRet.m_biz_code = 600;
			}
		}
		
		return bizRet;
	}
}
