/*
 * Records standby power draw, percent, signal and usability for one device by id and address;
 * DumbDev keeps one instance in vol_info.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * 设备耗电量信息类
 */
public class HomeDumpDeviceVolInfo implements Serializable {

	private static final long serialVersionUID = 5214438553490174207L;

	static final String TAG = "HomeDumpDeviceVolInfo";

	public String dev_id;

	public String addr_str;

	/** 待机耗电量 */
	public double vol;

	/**
	 * Defaults to 80, and the five-argument constructor leaves it unchanged.
	 */
	public int percent = 80;

	public int signal_strength;

	public boolean usability; // 是否可用

	public HomeDumpDeviceVolInfo() {
		// do nothing
	}

	/**
	 * The float _volDel widens into the double vol, and usability stays false.
	 */
	public HomeDumpDeviceVolInfo(String _dev_id, String _addr_str,
			float _volDel, int _interval, int _signal_strength) {
		this.dev_id = _dev_id;
		this.addr_str = _addr_str;
		this.vol = _volDel;

		this.signal_strength = _signal_strength;
	}

	@Override
	public String toString() {
		String str = "HomeDumpDeviceVolInfo [";
		str += "dev_id = " + dev_id;
		str += " addr = " + addr_str;
		str += ", vol = " + vol;
		str += ", percent = " + percent;
		str += ", signal_strength = " + signal_strength;
		str += ", usability = " + usability;
		str += "]";
		return str;
	}
}
