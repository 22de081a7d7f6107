/*
 * Identifies what triggered an operation: an oper_type code from the OPER_* constants, an id
 * holding a device address or IPv4, a name and optional scene data. get_type_str and isMobile
 * interpret oper_type, and toString combines the type label, name, id and scene for logs.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

public class Oper implements Serializable {

	static final String TAG = "com.gg.wise.model.Oper";

	public static final int OPER_UNKNOWN = 0x00;

	/** TCP - mobile */
	public static final int OPER_TCP_MOBILE = 0x01;

	/** UDP - mobile */
	public static final int OPER_UDP_MOBILE = 0x02;

	/** local TCP - mobile */
	public static final int OPER_LOCAL_TCP_MOBILE = 0x03;

	/** 超级密钥 */
	public static final int OPER_SUPERKEY = 0x04;

	/** 定时器 */
	public static final int OPER_TIMER = 0x05;

	/** 触发器 */
	public static final int OPER_TRIGGER = 0x06;

	/** 手势识别 */
	public static final int OPER_GESTURE = 0x07;

	/** 场景联动 */
	public static final int OPER_SCENE = 0x08;

	/** 距离传感器 */
	public static final int OPER_DISTANCE_SENSOR = 0x09;

	/** 超级遥控器 */
	public static final int OPER_SUPER_RC = 0x0A;

	/** proxy report */
	public static final int OPER_PROXY_RPT = 0x0B;
	
	/** 云端操作 */
	public static final int OPER_CLOUD = 0x12;
	
	public static final int OPER_SYSTEM = 0x13;
	
	public static final int OPER_THIRD_TCL = 0x14;
	
	/** 操作类型 */
	public int oper_type;

	/** 操作的设备地址 或者 IPv4 */
	public String oper_id;

	/** 操作名称 */
	public String oper_name;

	public boolean b_scene;

	public String scene_id = "";

	public String scene_name = "";

	/** 设备ID */
	public int dev_id;

	/**
	 * Codes without a case fall back to "UNKNOWN". This covers OPER_UNKNOWN, OPER_LOCAL_TCP_MOBILE
	 * (0x03), OPER_PROXY_RPT (0x0B), 0x14 and any value outside the constants.
	 */
	public String get_type_str() {
		String str = "UNKNOWN";

		switch (oper_type) {
		case OPER_TCP_MOBILE:
			str = "TCP_MOBILE";
			break;
		case OPER_UDP_MOBILE:
			str = "UDP_MOBILE";
			break;
		case OPER_SUPERKEY:
			str = "SUPERKEY";
			break;
		case OPER_TIMER:
			str = "TIMER";
			break;
		case OPER_TRIGGER:
			str = "TRIGGER";
			break;
		case OPER_GESTURE:
			str = "GESTURE";
			break;
		case OPER_SCENE:
			str = "SCENE";
			break;
		case OPER_DISTANCE_SENSOR:
			str = "DISTANCE_SENSOR";
			break;
		case OPER_SUPER_RC:
			str = "SUPER_RC";
			break;
		case OPER_SYSTEM:
			str = "SYSTEM";
			break;
		case OPER_CLOUD:
			str = "CLOUD";
			break;
		}

		return str;
	}
	
	/**
	 * True only for 0x01, 0x02 and 0x03; timer, scene and every other code give false.
	 */
	public boolean isMobile() {
		boolean result = false;
	
		switch (oper_type) {
		case Oper.OPER_TCP_MOBILE:
		case Oper.OPER_UDP_MOBILE:
		case Oper.OPER_LOCAL_TCP_MOBILE:
			result = true;
			break;
		}
		
		return result;
	}
	
	
	public Oper() {
		oper_type = OPER_UNKNOWN;
		oper_name = "";
		oper_id = "";
		b_scene = false;
		scene_id = "";
		scene_name = "";
	}

	/**
	 * The scene fields keep their "" initializers and b_scene stays false; name and id are stored
	 * as passed, even if null.
	 */
	public Oper(String name, String id, int type) {
		this.oper_name = name;
		this.oper_id = id;
		this.oper_type = type;
	}

	@Override
	public String toString() {
		String str = "";
		str += "Operator";

		str += "[ ";

		str += get_type_str() + " ( ";

		str += oper_name + ", ";

		str += oper_id + " ) ";

		// Scene id and name appear only when b_scene is true, e.g. a timer named n with id a
		// prints "Operator[ TIMER ( n, a ) ]".
		if (this.b_scene)
			str += "( " + scene_id + ", " + scene_name + " ) ";

		str += "]";

		return str;
	}

}
