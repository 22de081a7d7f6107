/*
 * Describes sub-device types by number: a name table built from an array whose index is the type
 * code, plus type predicates and the cmd_type and cmd_content strings used when a control command
 * is built.
 */
package com.brametra.sdk.model.constant;

import android.util.SparseArray;

import com.brametra.sdk.model.user.DumbDev;

/**
 * Sub-device (dumb device) types: their names and the kinds of command each takes.
 */
public class DumbDevType {

	public static final String UNKNOWN = "未知设备";

	private static final SparseArray<String> NAMES = new SparseArray<String>();

	static {
		// Each element's index is its dev_type: 9 is the curtain and 51 the air purifier. The
		// nulls at 7, 8, 48 and 49 leave those types without a name.
		String[] names = { "通用低功耗设备", "通用非低功耗设备", "超级按键1", "超级按键2", "超级按键3", "超级按键5", "超级按键9", null, null,
				"智能窗帘", "插座", "红外遥控", "红外遥控+温湿度", "恒温恒湿", "温湿度计", "人体感应", "光感", "计步器", "血压计", "体脂秤",
				"耳温枪", "照明控制器", "开关插座", "电量插座", "LED白灯", "LED彩灯", "LED组合灯", "音箱", "摄像头", "手势面板",
				"感应开关", "感应开关(低功耗)", "LED大功率灯", "近距离红外", "测距传感器", "气感", "烟感", "门磁", "可调光LED灯",
				"调色温LED灯", "遥控器", "超级遥控器", "中转设备", "触摸开关", "电量插座", "场景面板", "门锁", "推窗器", null, null,
				"智能面板", "空气净化器" };
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null)
				NAMES.put(i, names[i]);
		}
		NAMES.put(255, "中控");
	}

	public static String getDevType(int dev_type) {
		// Codes without an entry, such as 7 or 60, return UNKNOWN.
		return NAMES.get(dev_type, UNKNOWN);
	}

	/** Smart devices (TV box, set-top box, speaker 27) share the scene/relation lists with dumb ones. */
	public static boolean isWiseDev(int dev_type) {
		// && binds tighter than ||, so this reads as 27, or 100 to 999.
		return dev_type == 27 || dev_type >= 100 && dev_type < 1000;
	}

	/** Battery devices: they sleep, so their state is not queried live. */
	public static boolean isLowPower(int dev_type) {
		switch (dev_type) {
		case 0: case 2: case 3: case 4: case 5: case 6: case 14: case 15: case 16: case 17: case 18: case 19:
		case 20: case 31: case 34: case 36: case 37: case 40: case 41:
			return true;
		default:
			return false;
		}
	}

	public static boolean isSuperKey(int dev_type) {
		return dev_type >= 2 && dev_type <= 6;
	}

	/** Devices with a buzzer that a "find me" beep can reach. */
	public static boolean supportBeep(int dev_type) {
		return isSuperKey(dev_type) || dev_type == 40 || dev_type == 41;
	}

	public static boolean isLEDLight(int dev_type) {
		return dev_type == 24 || dev_type == 25 || dev_type == 26 || dev_type == 32 || dev_type == 38
				|| dev_type == 39;
	}

	/** The cmd_type a control command for this device is sent with. */
	public static String get_cmd_type(int dev_type, int product_code) {
		// LED types are checked before the switch, so 24 to 26, 32, 38 and 39 always give "led".
		// Anything unmatched gives "dumb_dev", 0 and 255 included.
		if (isLEDLight(dev_type))
			return "led";
		switch (dev_type) {
		case 9:
			return "curtain";
		case 10: case 22: case 23: case 44:
			return "socket";
		case 21:
			return "light";
		case 11: case 12: case 13: case 40: case 41:
			return "irc";
		case 43: case 50:
			return "switch";
		case 46:
			return "lock";
		case 47:
			return "window";
		case 51:
			return "air_cleaner";
		default:
			return "dumb_dev";
		}
	}

	/**
	 * The cmd_content of a switch command: the multi-way switches name each way ("no_1:1,no_2:1");
	 * other devices send none. A device now on (switch_status 1) is switched off.
	 */
	public static String get_cmd_content(DumbDev dev) {
		// The way count is 3 for type 43, 2 for type 50 and 0 otherwise, and 0 yields "".
		int ways = dev.dev_type == 43 ? 3 : dev.dev_type == 50 ? 2 : 0;
		// Any status other than 1 sends "1". Example: type 50 with status 1 gives "no_1:0,no_2:0".
		String v = dev.switch_status == 1 ? "0" : "1";
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= ways; i++) {
			if (i > 1)
				sb.append(',');
			sb.append("no_").append(i).append(':').append(v);
		}
		return sb.toString();
	}
}
