/*
 * Holds one security device's fields. The object is built from a JSON object and written back to
 * JSON, and copyFrom refreshes only the status fields of an existing entry.
 */
package com.brametra.mobile.ui.security;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class SecurityDevInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 给设备定义的唯一ID，
	 */
	public int dev_id;
	/**
	 * 设备类型
	 */
	public int dev_type;
	/**
	 * 设备地址
	 */
	public String dev_addr;
	/**
	 * 设备名
	 */
	public String dev_name;
	/**
	 * 设备位置
	 */
	public String dev_locate;
	/**
	 * 设备状态
	 */
	public int dev_trigger;
	/**
	 * 所持有资源ID
	 */
	public int res_id;
	
	public String last_time;
	
	/**
	 * fromJson does not read this, so a parsed instance has null here until it is assigned. toJson
	 * and copyFrom both carry it.
	 */
	public String title;

	/**
	 * Keys are read in order. On the first missing or mistyped key, the exception is logged and
	 * the partly filled instance is still returned. For example, a missing dev_addr leaves
	 * dev_addr through last_time at null or 0, while dev_id and dev_type keep their values.
	 */
	public static SecurityDevInfo fromJson(JSONObject dev_info) {
		SecurityDevInfo info = new SecurityDevInfo();
		try {
			info.dev_id = dev_info.getInt("dev_id");
			info.dev_type = dev_info.getInt("dev_type");
			info.dev_addr = dev_info.getString("dev_addr");
			info.dev_name = dev_info.getString("dev_name");
			info.dev_locate = dev_info.getString("dev_locate");
			info.dev_trigger = dev_info.getInt("dev_trigger");
			info.res_id = dev_info.getInt("res_id");
			info.last_time = dev_info.getString("last_time");
		} catch (JSONException e) {
			AppLogger.errorException("SecurityDevInfo", e);
		}
		return info;
	}

	/**
	 * Copies only dev_trigger, res_id, last_time and title. dev_id, dev_type, dev_addr, dev_name
	 * and dev_locate keep this object's values.
	 */
	public void copyFrom(SecurityDevInfo other) {
		this.dev_trigger = other.dev_trigger;
		this.res_id = other.res_id;
		this.last_time = other.last_time;
		this.title = other.title;
	}
	
	/**
	 * Writes title as well, which fromJson ignores, so parsing this output back yields a null
	 * title.
	 */
	public JSONObject toJson() {
		JSONObject info = new JSONObject();
		try {
			info.put("dev_id", dev_id);
			info.put("dev_type", dev_type);
			info.put("dev_addr", dev_addr);
			info.put("dev_name", dev_name);
			info.put("dev_locate", dev_locate);
			info.put("dev_trigger", dev_trigger);
			info.put("res_id", res_id);
			info.put("title", title);
			info.put("last_time", last_time);
		} catch (JSONException e) {
			AppLogger.errorException("SecurityDevInfo", e);
		}
		return info;
	}

	@Override
	public String toString() {
		return "SecurityDevInfo [dev_id=" + dev_id + ", dev_type=" + dev_type
				+ ", dev_addr=" + dev_addr + ", dev_name=" + dev_name
				+ ", dev_locate=" + dev_locate + ", dev_trigger="
				+ dev_trigger + ", res_id=" + res_id + ", last_time="
				+ last_time + "]";
	}
}
