package org.ixvarex.env.app.log;

/**
 * Names the three outputs that AppLogger can switch on or off and query.
 */
public enum LogType {
	LOGCAT, // 输出到LOGCAT中
	FILE, // 输出到LOG系列文件中
	NETWORK;
}
