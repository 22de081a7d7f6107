/*
 * Collects fixed device byte sequences and small lookups that turn codes into display text.
 * Addresses are five-byte arrays except the six-byte default hub address, and each command is two
 * bytes. The three default addresses are not final and can be reassigned. The static methods map a
 * quality label, an error byte and a route number to strings, and fall back to a default for
 * anything unmatched.
 */
package com.brametra.sdk.model.user;

public class DevConstant {

	/** 默认Hub地址 */
	public static byte[] default_hub_addr = new byte[] { (byte) 0x99,
		(byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99 };
	/** 默认dump地址 */
	public static byte[] default_dump_dev_addr = new byte[] { (byte) 0x88,
			(byte) 0x88, (byte) 0x88, (byte) 0x88, (byte) 0x88 };
	/** 默认温度dump地址 */
	public static byte[] default_temp_dump_dev_addr = new byte[] { (byte) 0x88,
		(byte) 0x88, (byte) 0x88, (byte) 0x88, (byte) 0x89 };

	public static final byte[] tv_addr = new byte[] { 0x34, 0x43, 0x10, 0x10,
			0x05 };
	public static final byte[] temp_addr = new byte[] { 0x34, 0x43, 0x10, 0x10,
			0x03 };

	public static final byte[] beep_addr = new byte[] { 0x34, 0x43, 0x10, 0x10,
			0x06 };
	public static final byte[] ctl_addr = new byte[] { 0x00, 0x00, 0x00, 0x00,
			0x00 };

	public static final byte[] hub_query_cmd = new byte[] { 0x00, 0x40 };
	public static final byte[] hub_reset_addr_cmd = new byte[] { 0x00, 0x11 };
	public static final byte[] hub_set_addr_cmd = new byte[] { 0x00, 0x10 };

	public static final byte[] dump_query_cmd = new byte[] { 0x00, 0x34 };
	public static final byte[] dump_reset_addr_cmd = new byte[] { 0x00, 0x31 };
	public static final byte[] dump_reset_info_cmd = new byte[] { 0x00, 0x35 };
	public static final byte[] dump_set_addr_cmd = new byte[] { 0x00, 0x30 };
	public static final byte[] dump_set_info_cmd = new byte[] { 0x00, 0x33 };
	public static final byte[] dump_set_type_cmd = new byte[] { 0x00, 0x32 };

	/**
	 * Light holder and switch commands share one second-byte pattern, 0x20 on, 0x21 off and 0x22
	 * query, and differ only in their first byte.
	 */
	public static final byte[] light_holder_on_cmd = new byte[] { 0x01, 0x20 };
	public static final byte[] light_holder_off_cmd = new byte[] { 0x01, 0x21 };
	public static final byte[] light_holder_query_cmd = new byte[] { 0x01, 0x22 };

	public static final byte[] switch_on_cmd = new byte[] { 0x02, 0x20 };
	public static final byte[] switch_off_cmd = new byte[] { 0x02, 0x21 };
	public static final byte[] switch_query_cmd = new byte[] { 0x02, 0x22 };

	public static final byte[] temp_cmd = new byte[] { 0x03, 0x11 };
	public static final byte[] temp_humidity_cmd = new byte[] { 0x04, 0x11 };

	public static final byte[] tv_cmd = new byte[] { 0x05, 0x11 };
	public static final byte[] beep_cmd = new byte[] { 0x06, 0x11 };

	/**
	 * Checks the substrings in the order 高清, 标清, 普清, 超清 and returns the code of the first one
	 * found, otherwise "4"; a label containing both 高清 and 标清 therefore gives "2". A null str
	 * throws.
	 */
	public static String getDefinition(String str) {
		String[][] def = { { "其它", "4" }, { "标清", "3" }, { "高清", "2" },
				{ "超清", "1" } };
		if (str.indexOf("高清") >= 0) {
			return "2";
		} else if (str.indexOf("标清") >= 0) {
			return "3";
		} else if (str.indexOf("普清") >= 0) {
			return "3";
		} else if (str.indexOf("超清") >= 0) {
			return "1";
		}
		return "4";
	}

	/**
	 * Only 0x10, 0x11 and 0x12 have messages; any other byte gets the unknown-type text.
	 */
	public static String getDevErrorStr(byte code) {
		String ret = "未知类型";
		if (code == 0x10) {
			ret = "checksum 错";
		} else if (code == 0x11) {
			ret = "2.4G 通信错";
		} else if (code == 0x12) {
			ret = "取温度数据错";
		}
		return ret;
	}

	/**
	 * 0 is the direct link; 1 to 4 give F0 to F3, where the F number is route_type minus one, so 3
	 * gives F2. Any other value, negatives included, gets the unknown-route text.
	 */
	public static String getRouteTypeStr(int route_type) {
		String ret = "未知路由";
		if (route_type == 0) {
			ret = "直连";
		} else if (route_type == 1) {
			ret = "F0路由";
		} else if (route_type == 2) {
			ret = "F1路由";
		} else if (route_type == 3) {
			ret = "F2路由";
		} else if (route_type == 4) {
			ret = "F3路由";
		}
		return ret;
	}

}
