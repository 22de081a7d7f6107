/*
 * Holds app settings as mutable statics; setupLogging reads stored preferences to switch the
 * logcat, file and network log outputs and forcePhp.
 */
package com.brametra.app.config;

import com.brametra.mobile.AppPreferences;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.env.app.log.LogType;

public class LogConfig {
	public static int requestTimeout = 90000;
	public static boolean forcePhp=true;
	public static boolean logEnabled=true;
	 
	// 30分钟，ms
	public static int syncInterval = 1800 * 1000;
	// 12小时，ms
	public static int cacheExpiry = 12 * 3600 * 1000;
	
	public static void setupLogging(){
		AppLogger.setLogTypeEnabled(LogType.LOGCAT, AppPreferences.getBoolean("log_cat", true));
		AppLogger.setLogTypeEnabled(LogType.FILE, AppPreferences.getBoolean("log_file",true));
		AppLogger.setLogTypeEnabled(LogType.NETWORK, AppPreferences.getBoolean("log_report",false));
		
		// forcePhp is read from the force_tcp key and defaults to true.
		forcePhp=AppPreferences.getBoolean("force_tcp",true);
	}
}
