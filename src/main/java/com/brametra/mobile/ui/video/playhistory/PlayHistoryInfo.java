/*
 * Serializable play-history record that maps to the local play_history table. It keeps the raw
 * content string, which parseContent turns into a ChannelInfo for type 2 or a VideoInfo for type
 * 1.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 视频播放历史***/
public class PlayHistoryInfo implements Serializable {
	/**本地表名*/
	public static final String LOCAL_TABLE_NAME = "play_history";
	/** SUID **/
	private static final long serialVersionUID = 1656344768006015443L;
	/** auto id **/
	private int id;
	/**家庭ID*/
	private String homeId;
	/** 操作者手机号 **/
	private String mobile;
	/** 视频id **/
	private String vid;
	/** 视频类型 1 portal video,2 频道视频 **/
	private int videoType;
	/** 频道或视频信息*/
	private String content;
	/** 播放时间 **/
	private String playTime;
	/** 历史创建时间 **/
	private String createTime;
	/** 频道 **/
	private ChannelInfo chlInfo;
	/** 视频 **/
	private VideoInfo videoInfo;

	/**
	 * 创建播放历史表
	 * */
	public static String createTable() {
		// Builds the CREATE TABLE statement: id autoincrements and create_time defaults to the
		// current timestamp, so inserts may leave both out.
		StringBuilder sb = new StringBuilder("CREATE TABLE ");
		sb.append(LOCAL_TABLE_NAME);
		sb.append("(");
		sb.append("id integer primary key autoincrement, ");
		sb.append("home_id TEXT, ");
		sb.append("mobile TEXT, ");
		sb.append("vid TEXT, ");
		sb.append("video_type INTEGER, ");
		sb.append("content TEXT, ");
		sb.append("play_time TEXT, ");
		sb.append("create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP)");
		return sb.toString();
	}

	public PlayHistoryInfo(){
	}

	/**
	 * Fills a record from stored columns except createTime. chlInfo and videoInfo stay null until
	 * parseContent runs.
	 */
	public PlayHistoryInfo(int id,String homeId,String mobile,String vid,int videoType,String content,String playTime){
		this.id = id;
		this.homeId = homeId;
		this.mobile = mobile;
		this.vid = vid;
		this.videoType = videoType;
		this.content = content;
		this.playTime = playTime;
	}
	
	/**
	 * For a new record: id stays 0 and playTime stays null.
	 */
	public PlayHistoryInfo(String homeId,String mobile,String vid,int videoType,String content){
		this.homeId = homeId;
		this.mobile = mobile;
		this.vid = vid;
		this.videoType = videoType;
		this.content = content;
	}
	
	public ChannelInfo getChlInfo() {
		return chlInfo;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getHomeId() {
		return homeId;
	}

	public int getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getVid() {
		return vid;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	/**
	 * Returns the videoType field, where 1 is a portal video and 2 a channel.
	 */
	public int getVidoeType() {
		return videoType;
	}

	/**
	 * Null or empty content is logged and nothing is parsed. Type 2 parses JSON into chlInfo; on a
	 * JSONException the error is logged and chlInfo keeps its earlier value. Type 1 fills
	 * videoInfo, and any other type does nothing.
	 */
	public void parseContent(){
		if (content == null|| content.equals("")) {
			AppLogger.error("PlayHistoryInfo", "parseVideInfo() 播放历史内容为空");
			return;
		}
		if (2 == videoType) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(content);
				this.chlInfo = ChannelInfo.fromJson(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogger.errorException("PlayHistoryInfo", e);
			}
		} else if (1 == videoType) {
			this.videoInfo = VideoInfo.getVideoInfo(content);
		}
	}
	

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVidoeType(int videoType) {
		this.videoType = videoType;
	}
	
	@Override
	public String toString() {
		// Lists only the stored columns; the parsed channel and video objects are left out.
		String info = "id=" + id;
		info += ", homeId=" + homeId;
		info += ", mobile=" + mobile;
		info += ", vid=" + vid;
		info += ", videoType=" + videoType;
		info += ", content=" + content;
		info += ", playTime=" + playTime;
		info += ", createTime=" + createTime;
		return info;
	}
}
