/*
 * Wraps two SharedPreferences files opened by init, and every accessor here reads or writes the
 * settings file. init must run before any other method, because settingsPrefs is null until then
 * and direct reads such as getVersionName would throw. Several keys are built from an argument, so
 * each version name or sn gets its own entry.
 */
package com.brametra.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.preference.util.PreferenceUtil;

public class AppPreferences {

	private static SharedPreferences settingsPrefs;
	/**
	 * Opened by init and exposed for direct use; no method in this class touches it.
	 */
	public static SharedPreferences preferences;
	
	public static void init(Context context){
		AppPreferences.settingsPrefs = PreferenceUtil.getPreferences(context, "settingSPF");
		AppPreferences.preferences = PreferenceUtil.getPreferences(context, "PreferencesFile");
	}
	
	public static void setAgreeServiceRun(boolean isAgree){
		AppLogger.debug("AppPreferences", "set agree_service_run = " + isAgree);
		PreferenceUtil.putBoolean(AppPreferences.settingsPrefs, "agree_service_run", isAgree);
	}
	
	/** The main screen has opened for a logged-in account: the service may run again after boot. */
	public static void setAppLaunched(boolean launched){
		// Only forwards to the agree_service_run flag; there is no separate launched key.
		setAgreeServiceRun(launched);
	}
	
	public static boolean isAgreeServiceRun(){
		// Defaults to false, so a device where the flag was never written reports false.
		boolean value = PreferenceUtil.getBoolean(AppPreferences.settingsPrefs, "agree_service_run", false);
		AppLogger.debug("AppPreferences", "get agree_service_run = " + value);
		return value;
	}
	
	public static void setStartupPicVer(String versionName, String jsonVal){
		SharedPreferences prefs = settingsPrefs;
		SharedPreferences.Editor ed = prefs.edit();
		// The key is the prefix plus versionName, so "2.1" gives startup_pic_ver_2.1 and each
		// version keeps its own value. commit writes synchronously.
		ed.putString("startup_pic_ver_" + versionName, jsonVal);
		ed.commit();
	}
	
	public static String getStartupPicVer(String versionName){
		return settingsPrefs.getString("startup_pic_ver_" + versionName, "");
	}
	
	public static void setStartupPicJson(String versionName, String jsonVal){
		SharedPreferences prefs = settingsPrefs;
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("startup_pic_json_" + versionName, jsonVal);
		ed.commit();
	}
	
	/**
	 * InitActivity reads this with an empty version name, so it sees only what was stored with
	 * that same argument.
	 */
	public static String getStartupPicJson(String versionName){
		return settingsPrefs.getString("startup_pic_json_" + versionName, "");
	}
	
	public static void setVersionName(String version){
		PreferenceUtil.putString(AppPreferences.settingsPrefs, "version_name", version);
	}
	
	public static String getVersionName(){
		return settingsPrefs.getString("version_name", "");
	}
	
	public static void setRecordVersion(String version){
		PreferenceUtil.putString(AppPreferences.settingsPrefs, "record_version", version);
	}
	
	public static String getRecordVersion(){
		return PreferenceUtil.getString(AppPreferences.settingsPrefs, "record_version", "");
	}
	
	public static void setBoolean(String key, boolean val){
		AppLogger.debug("AppPreferences", "setBoolean() " + key + " = " + val);
		// Arbitrary keys share the settings file with the fixed keys above, so the key
		// agree_service_run reaches the same entry as setAgreeServiceRun.
		PreferenceUtil.putBoolean(AppPreferences.settingsPrefs, key, val);
	}
	
	public static boolean getBoolean(String key, boolean def){
		boolean value = PreferenceUtil.getBoolean(AppPreferences.settingsPrefs, key, def);
		AppLogger.debug("AppPreferences", "getBoolean() " + key + " = " + value);
		return value;
	}
	
	public static void setEntryDateDay(int day){
		// InitActivity stores the day of the month (1 to 31) here; no getter in this class reads
		// it.
		PreferenceUtil.putInt(settingsPrefs, "entry_date_day", day);
	}
	
	public static void setMediaVolume(int val){
		PreferenceUtil.putInt(settingsPrefs, "media_volume", val);
	}
	
	public static int getMediaVolume(){
		// Defaults to 50 until setMediaVolume has stored a value.
		int vol = settingsPrefs.getInt("media_volume", 50);
		return vol;
	}
	
	public static void setShowVideoGuide(boolean val){
		PreferenceUtil.putBoolean(settingsPrefs, "show_video_guide", val);
	}
	
	public static boolean isShowVideoGuide(){
		return PreferenceUtil.getBoolean(settingsPrefs, "show_video_guide", false);
	}
	
	public static void setMsgLastTimestamp(String sn, String timestamp){
		// Each sn gets its own key, msgLastTimestamp_ plus the sn; getMsgLastTimestamp returns ""
		// for an sn never stored.
		PreferenceUtil.putString(settingsPrefs, "msgLastTimestamp_"+sn, timestamp);
	}
	
	public static String getMsgLastTimestamp(String sn){
		return PreferenceUtil.getString(settingsPrefs, "msgLastTimestamp_"+sn, "");
	}
	
}
