/*
 * Models one smart device, combining fixed identity and network details (address, chip id, type,
 * product, IPs, net mode) with changing playback state (current song, radio or other sound, music
 * status, favorites paging, volume). Callers set the public fields directly. The class itself only
 * tests whether dev_type marks a TV, names a music status code and renders two debug strings.
 * b_online is volatile, so a change made on one thread is seen by reads on other threads.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.media.MusicRadio;
import com.brametra.sdk.model.media.Song;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.model.media.XmlySoundInfo;

import java.io.Serializable;

public class WiseDev implements Serializable {

	private static final long serialVersionUID = 6623839898388863757L;

	/**
	 * 媒体播放信息
	 */
	public static final int MUSIC_IDLE = 0;
	/**
	 * The three music states; music_status starts at MUSIC_IDLE, and get_music_state turns each
	 * state into its name.
	 */
	public static final int MUSIC_PLAY = 1;
	public static final int MUSIC_PAUSE = 2;

	/**
	 * Possible net_mode values. "wifi_lan" contains "wifi", so a substring test for Wi-Fi accepts
	 * it as well as "wifi".
	 */
	public static final String NET_MODE_WIFI_ONLY = "wifi";
	public static final String NET_MODE_LAN_ONLY  = "lan";
	public static final String NET_MODE_WIFI_LAN  = "wifi_lan";

	public static final int MAX_VOLUMN = 15;



	// 静态属性信息
	public byte[] addr = {0,0,0,0,0};
	public String addr_str =""; //device Address string

	public String dev_id = "";  // 设备ID
	public String channel_id = ""; // 频道ID

	/**
	 * The raw byte forms start zero-filled, addr with 5 bytes and chip_id with 7, while their
	 * string forms addr_str and chip_id_str start empty.
	 */
	public byte[] chip_id = {0,0,0,0,0,0,0};
	public String chip_id_str = ""; // 设备序列号
	public int dev_type = 0;

	public String dev_name = ""; // 设备名称
	public String dev_locate = ""; // 位置信息
	public String dev_desc = ""; // 设备描述
	public String usability_status = "";
	public String wlan_mac = "";
	public String lan_mac = "";

	public int dev_factory_id = 0;
	public int dev_model_id = 0;

	public String dev_factory; // 生产厂商
	public String dev_model; // 产品型号
	public String dev_ver = ""; // 当前产品对应版本号
	public String product_name = ""; // 产品名称
	public int product_type ;
	public int product_code ;


	public boolean b_available = true;
	public boolean b_center_control = false;
	public boolean b_power = true;
	public volatile boolean b_online = false;
	public boolean b_same_lan = false;

	public String internal_ip = "";
	public String external_ip = "";
	public String session_id = "";

	public String net_mode = "";

	public String status;

	//相对动态信息
	public boolean b_player = false;

	public Song current_song;
	public MusicRadio current_radio;
	public XiamiSong current_xiami_song;
	public XmlySoundInfo current_xmly_sound;

	public int music_status = MUSIC_IDLE;
	public String music_type; // 媒体类型

	public int curr_favorite_page_no = 1;
	public int total_favorite_page = 1;
	public int curr_page_count = 0;

	// 音量信息
	public int curr_volumn = 0;
	/**
	 * Starts at the MAX_VOLUMN value of 15; curr_volumn starts at 0.
	 */
	public int max_volumn = 15;


	public boolean b_share = false;

	public boolean isPowerOn = false;

	// 视频来源
	public String v_source = "cy";

	public CMDInfo curr_cmd;

	public String dev_pic_url = "";
	
	/**
	 * Any code other than 0, 1 or 2 gives "UNKNOWN": for example, get_music_state(2) returns
	 * "MUSIC_PAUSE" and get_music_state(5) returns "UNKNOWN".
	 */
	public static String get_music_state(int status){
		String sRet = "UNKNOWN";
		switch(status){
			case MUSIC_IDLE:
				sRet = "MUSIC_IDLE";
				break;
			case MUSIC_PLAY:
				sRet = "MUSIC_PLAY";
				break;
			case MUSIC_PAUSE:
				sRet = "MUSIC_PAUSE";
				break;

		}
		return sRet;
	}

	public WiseDev(){
		
	}
	
	/**
	 * Sets only name, type and id; every other field keeps its declared default, such as b_power
	 * true and b_online false.
	 */
	public WiseDev(String name, 
			            int type,
			                String id){
		this.dev_type = type;
		this.dev_id = id;
		this.dev_name = name;
		
	}

	/**
	 * True only when dev_type equals WiseDevType.TV.
	 */
	public boolean isWiseTV(){
		return dev_type == WiseDevType.TV;
	}

	/**
	 * Longer debug form: compared with toString it adds b_player but leaves out session_id. Both
	 * forms end with the current radio and song on their own lines, followed by a closing "\n ]".
	 */
	public String toAllString(){
		String info = "WiseDev [name = " + dev_name  + ", id =" +dev_id 
				+ ", locate =" +  dev_locate + ", dev_type =" + dev_type 
				+ ", dev_desc = " + dev_desc + ",product_code = " + product_code
				+ ", chip_id_str = " + chip_id_str 
				+", usability_status = " + usability_status + ", addr = " + addr_str 
				+", dev_factory = " + dev_factory
				+", dev_model = " + dev_model +", b_center_control = " + b_center_control 
				+", internal_ip = " + internal_ip +", external_ip = " + external_ip 
				+", b_power = " + b_power  + ", chip_id_str = " + chip_id_str 
				+", usability_status = " + usability_status + ", b_online = " + b_online 
				+", b_player = " + b_player + ", music_status = " + music_status
				+ "\ncurrent_radio : " + current_radio
				+ "\ncurrent_song : " + current_song;

		info += "\n ]";
		return info;
	}

	/**
	 * Default debug form; it includes session_id but not b_player.
	 */
	public String toString(){

		String info = "WiseDev [name = " + dev_name  +
				", id =" +dev_id + ", locate =" +
				dev_locate + ", dev_type =" + dev_type +
				", dev_desc = " + dev_desc + ",product_code = " + product_code
				+ ", chip_id_str = " + chip_id_str
				+", usability_status = " + usability_status +
				", addr = " + addr_str +
				", dev_factory = " + dev_factory +
				", dev_model = " + dev_model +
				", b_center_control = " + b_center_control
				+", internal_ip = " + internal_ip +", external_ip = " + external_ip
				+ ", session_id = " + session_id
				+", b_power = " + b_power
				+ ", b_online = " + b_online + ", music_status = " + music_status
				+ "\ncurrent_radio = " + current_radio
				+ "\ncurrent_song = " + current_song;
		
		info += "\n ]";
		return info;
	}


}
