/*
 * Carries one event sent from a source user and home to a destination user. It can hold text, a
 * link, a picture and attached video_info or song data. The get/set pairs for create time, title
 * and uuid are aliases over send_time, title and _id, so both forms read and write the same field.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.media.VideoInfo;

public class FriendEvent {

	private static final long serialVersionUID = 363765923062734733L;
	public String _id;
	public String src_mobile;		// 源用户 
	public String src_home_id;
	public String dest_mobile;	// 目标用户 通常为登录用户
	public String src_user_name;
	public String src_home_name;
	public String src_user_icon;
	public String dest_home_id;
	public String type;			// 事件类型
	public String action_desc;	// 在首页显示的简要的描述
	public String title; 		// 事件简要标题
	public String desc; 		// 事件详细描述
	public VideoInfo video_info;
	public String url; 			// 事件可能存在的访问链接
	public String pic_url = ""; 
	public String send_time;
	public String json_data;
	/**
	 * flag starts as "0" and pic_url starts empty, while the other strings start null.
	 */
	public String flag = "0"; 			// 标记是否被打开
	public Song song; 
	public String user_comment;
	
	public String getCreatetime() {
		return send_time;
	}

	public String getTitle() {
		return title;
	}

	public String getUuid() {
		return _id;
	}
	public void setCreatetime(String createtime) {
		this.send_time = createtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUuid(String uuid) {
		this._id = uuid;
	}
	
	/**
	 * video_info, song, flag, the dest fields and user_comment are not printed, and null fields
	 * print as "null".
	 */
	@Override
	public String toString() {
		String _s = "";
		_s += "src_home_id:" + src_home_id;
		_s += ", src_mobile :" + src_mobile;
		_s += ", src_home_name :" + src_home_name;
		_s += ", src_user_name :" + src_user_name;
		_s += "src_user_icon:" + src_user_icon;
		_s += ", type :" + type;
		_s += ", action_desc :" + action_desc;
		_s += ", url :" + url;
		_s += ", title :" + title;
		_s += ", desc :" + desc;
		_s += ", pic_url :" + pic_url;
		_s += ", send_time :" + send_time;
		_s += ", json_data :" + json_data;

		return _s;
	}
}
