/*
 * Holds one message shared between users (sender, receiver, title, text, links, device and media
 * details) and turns it into three forms: a SQLite CREATE TABLE statement for the share_msg table,
 * a JSON object, and a debug string. Callers fill the public fields directly. The accessor pairs
 * only alias send_time as the "create time" and _id as the "uuid". The type string drives the
 * video-kind checks, and each of these checks hands it to VideoConstant. The SQL, JSON and string
 * forms each carry a different subset of the fields, so a new field has to be added to each form
 * that should include it.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.constant.VideoConstant;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;

import java.io.Serializable;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 分享消息
 */
public class ShareMsg implements Serializable {
	
	private static final long serialVersionUID = 363765923062734733L;

	private static final String TAG = "com.brametra.sdk.model.user.ShareMsg";


	public static final String TABLENAME = "share_msg";

	/**
	 * Empty by default; isChlVideo, isPortalVideo and isUserVideo pass it as-is to VideoConstant.
	 */
	public String type = "";
	
	public String send_time;
	
	public String src_mobile = "";
	public String src_user_name = "";
	public String src_user_icon = "";
	public String src_home_id = "";
	public String src_home_name = "";
	public String dest_mobile = "";
	public String dest_home_id = "";
	public String title = "";
	public String desc = "";
	public String user_comment  ="";
	
	public String url  ="";
	public String pic_url = "";
	
	public String json_data = "";
	public String msg_id = "";
	
	/**
	 * Read and written through getUuid/setUuid. The matching _id table column is an autoincrement
	 * integer key, while this field is a string and starts null.
	 */
	public String _id ;
	public String create_time;
	
	public String dev_addr = "";
	public String old_addr = "";
	
	public String trans_id = "";

	public int dev_type ;

	public String product_code = "0";
	public String product_name = "";
	public String dev_name = "";

	public String chip_id = "";

	public String radio_id;
	public ChannelInfo channelInfo;
	public Song song;
	public VideoInfo video_info;

	public VideoDetailInfo detail_info = null;

	public int is_del = 0; // 是否删除标志
	public long cache_time = 0;

	public int is_wifi;

	public String net_mode;
	public String trigger_type;
	public String trigger_src;
	
	/**
	 * Builds the statement by appending one "NAME TYPE," clause per column, with column names
	 * being the upper-cased field names. Only the last column, CREATE_TIME, has no trailing comma
	 * and defaults to an empty string, so a new column must go before it to keep the statement
	 * valid.
	 */
	public static String makeCreateTableSQL() {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ");
		sb.append(TABLENAME);
		sb.append(" (");
		sb.append("_id integer primary key autoincrement,");

		sb.append("TYPE TEXT,");
		
		sb.append("MSG_ID TEXT,");

		sb.append("SRC_MOBILE TEXT,");
		sb.append("SRC_USER_NAME TEXT,");
		sb.append("SRC_USER_ICON TEXT,");
		sb.append("SRC_HOME_ID TEXT,");
		sb.append("SRC_HOME_NAME TEXT,");
		sb.append("DEST_MOBILE TEXT,");
		sb.append("DEST_HOME_ID TEXT,");
		sb.append("TITLE TEXT,");
		sb.append("DESC TEXT,");
		sb.append("USER_COMMENT TEXT,");
		sb.append("SEND_TIME TEXT,");
		
		sb.append("URL TEXT,");
		sb.append("PIC_URL TEXT,");
		
		sb.append("JSON_DATA TEXT,");
		sb.append("DEV_ADDR TEXT,");
		sb.append("OLD_ADDR TEXT,");
		
		sb.append("DEV_TYPE INTEGER,");
		sb.append("PRODUCT_CODE TEXT,");
		sb.append("PRODUCT_NAME TEXT,");
		sb.append("DEV_NAME TEXT,");
		
		sb.append("CHIP_ID TEXT,");
		
		sb.append("TRANS_ID TEXT,");
		
		sb.append("IS_WIFI INTEGER,");
		
		sb.append("TRIGGER_TYPE TEXT,");
		sb.append("TRIGGER_SRC TEXT,");
		sb.append("NET_MODE TEXT,");

		sb.append("CREATE_TIME TEXT DEFAULT ''");
		sb.append(");");
		return sb.toString();		
	}
	
	/**
	 * Returns send_time, not create_time; setCreatetime writes the same field.
	 */
	public String getCreatetime() {
		return send_time;
	}

	public String getTitle() {
		return title;
	}


	public String getUuid() {
		return _id;
	}

	public boolean isChlVideo(){
		return VideoConstant.isChlVideo(type);
	}


	public boolean isPortalVideo(){
		return VideoConstant.isPortalVideo(type);
	}

	/**
	 * Trims and lower-cases net_mode, then looks for a "wifi" substring, so "wifi" and "wifi_lan"
	 * give true and "lan" gives false. A null or empty net_mode is logged as an error and gives
	 * false.
	 */
	public boolean isSupportWifi(){
		boolean b_support = false;

		if (net_mode != null && !net_mode.equals("")){
			if (net_mode.trim().toLowerCase().indexOf("wifi") > -1) {
				b_support = true;
			}
		} else {
			AppLogger.error(TAG, "isSupportWifi() " +"支持网络类型属性值为空");
		}
		return b_support;
	}

	public boolean isUserVideo(){
		return VideoConstant.isUserVideo(type);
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
	 * A null video_info or song is written as an empty string rather than dropped, so readers
	 * always find those two keys. Any exception is logged and the object built so far is returned.
	 */
	public JSONObject toJson(){
		JSONObject object = new JSONObject();
		try {
			object.put("type", type);
			object.put("src_mobile", src_mobile);
			object.put("src_user_name", src_user_name);
			object.put("src_user_icon", src_user_icon);
			object.put("src_home_id", src_home_id);
			object.put("dest_mobile", dest_mobile);
			object.put("dest_home_id", dest_home_id);
			object.put("title", title);
			object.put("desc", desc);
			object.put("user_comment", user_comment);
			object.put("url", url);
			object.put("json_data", json_data);
			object.put("msg_id", msg_id);
			object.put("dev_addr", dev_addr);
			object.put("old_addr", old_addr);
			object.put("dev_type", dev_type);
			object.put("trans_id", trans_id);
			// radio_id starts null; org.json's put with a null value removes the key instead of
			// storing it.
			object.put("radio_id", radio_id);

			if (video_info != null){
				object.put("video_info", video_info.toJSON());
			} else {
				object.put("video_info", "");
			}

			if (song != null){
				object.put("song", song.toJSON());
			} else {
				object.put("song", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
		return object;
	}

	/**
	 * Builds a one-line summary of the sender, content and timing fields; device, media and
	 * routing fields are left out.
	 */
	public String toString(){
		String str_info = "[ShareMsg src_home_id:" + src_home_id;
		str_info += ", src_mobile :" + src_mobile;
		str_info +=	", src_user_name :" + src_user_name;
		str_info +=	", src_user_icon :" + src_user_icon;
		str_info +=	", type :" + type;
		str_info +=	", title :" + title;
		str_info +=	", desc :" + desc;
		str_info +=	", user_comment :" + user_comment;
		str_info +=	", send_time :" + send_time;
		str_info +=	", url :" + url;
		str_info +=	", pic_url :" + pic_url;
		str_info +=	", msg_id :" + msg_id;
		str_info +=	", create_time :" + create_time;
		str_info +=	", json_data :" + json_data +" ]";
		return str_info;
	}
}
