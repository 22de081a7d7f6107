/*
 * Turns a smart device type code into a Chinese display name.
 */
package com.brametra.sdk.model.constant;

/**
 * Names of the smart (wise) device types: the TV box, the set-top box and the speaker, and the
 * virtual devices a scene can act on.
 */
public class WiseDevType {
	public static final int TV = 100;
	public static final int STB = 101;
	public static final int CENTER = 102;
	public static final int SPEAKER = 103;

	public static String getDevType(int dev_type) {
		switch (dev_type) {
		case TV:
			return "智能电视";
		case STB:
			return "机顶盒";
		case CENTER:
			return "中控";
		case SPEAKER:
			return "音箱";
		// The virtual types have no constant, and they sit far above the 100 to 999 range that
		// DumbDevType.isWiseDev accepts.
		case 10001:
			return "虚拟电视";
		case 10002:
			return "虚拟机顶盒";
		case 10003:
			return "虚拟空调";
		default:
			return "未知设备";
		}
	}
}
