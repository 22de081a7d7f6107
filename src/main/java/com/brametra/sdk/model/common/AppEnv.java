/*
 * Holds process-wide app settings and service endpoint URLs in static fields, so every caller
 * shares one copy. init reads the version, package name, device model, a MAC-based channel id and
 * the environment flag from the Context. initUrl then builds each endpoint by joining ServerConfig
 * host strings with fixed paths, logs the hosts and raises the flag that isInitUrLComplete
 * reports. init must run first, because initUrl calls app_env.equals and app_env is null until
 * init sets it. Until initUrl runs, the URL fields hold empty strings, and the three video lookup
 * methods pick among these built URLs by channel id.
 */
package com.brametra.sdk.model.common;

import android.content.Context;
import android.os.Build;

import com.brametra.sdk.model.constant.ServerConfig;

import java.io.Serializable;

import org.ixvarex.env.app.AppInfo;
import org.ixvarex.env.app.log.AppLogger;

public class AppEnv implements Serializable
{
	/**
	 * Every field of this class is static, so a serialized instance carries none of these values.
	 */
	private static final long serialVersionUID = 7551154676269629926L;
	/**
	 * Used as the log tag for the server summary that initUrl writes.
	 */
	private static final String TAG = "com.brametra.sdk.model.common.AppEnv";
	/**
	 * Null until init runs; both init and initUrl branch on it by string equality.
	 */
	public  static String app_env;
	/**
	 * Set only for "dev", "test" or "product"; any other app_env leaves the previous value, which
	 * is null if it was never set.
	 */
	public  static String app_env_name;
	
	//属性值
	public static String ver_name;
	public static int ver_code;
	public static String package_name;
	/** Video source of the account, from the login reply ("qq" when empty). */
	public static String v_source = "qq";
	
	// application id
	public static int m_app_id;
	
	/**
	 * Replaced by init with the MAC address or the all-zero fallback from getChannelId.
	 */
	public static String m_channel_id = ""; //channel id
	public static String m_channel_type = "1"; //channel type


	/**
	 * Filled from Build.MODEL by init.
	 */
	public static String model = "";

	/**
	 * Turned true at the very end of initUrl and never reset in this class, so it means the URL
	 * table was built at least once.
	 */
	private static boolean sync_ok = false;

	/**
	 * Asks AppInfo for the MAC with "" as the second argument and keeps it only if it is longer
	 * than four characters. For example, a null or "" result becomes "00:00:00:00:00:00". It
	 * writes m_channel_id itself and also returns it, so the assignment in init stores the same
	 * value again.
	 */
	private static String getChannelId(Context ctx)
	{
		String mac = AppInfo.getMacAddress(ctx, "");
		if (mac != null && mac.length() > 4)
			m_channel_id = mac;
		else
			m_channel_id = "00:00:00:00:00:00";
		return m_channel_id;
		
	}

	/**
	 * Fills the identity fields from the Context and records the caller's app_id, then derives
	 * app_env_name. It must be called before initUrl.
	 */
	public static void init(Context ctx, int app_id)
	{
		ver_name = AppInfo.getVersionName(ctx);
		ver_code = AppInfo.getVersionCode(ctx);
		package_name = ctx.getPackageName();
		model = Build.MODEL;
		m_channel_id = getChannelId(ctx);
		m_app_id = app_id;
		app_env = AppInfo.getAppEnv(ctx);
		// A null result from AppInfo.getAppEnv would throw NullPointerException here, because
		// equals is called on app_env.
		if (app_env.equals("dev"))
		{
			app_env_name = "开发版";
		}
		else if (app_env.equals("test"))
		{
			app_env_name = "测试版";
		}
		else if (app_env.equals("product"))
		{
			app_env_name = "正式版";
		}
	}
	/**
	 * Builds every endpoint from ServerConfig hosts, so those hosts must already be set. Paths are
	 * appended with no separator added: a res_host of "R/" gives SVR_ICON_PATH "R/img_upload/".
	 * Calling it again after the hosts change rebuilds all the URLs.
	 */
	public static void initUrl()
	{
		SVR_ICON_PATH = ServerConfig.res_host + "img_upload/";
		MOBILE_FACEIMAGE_UPLOAD_URL = ServerConfig.res_host + "upload_face_image.php";
		MOBILE_UPLOAD_URL = ServerConfig.res_host + "mobile_upload.php";
		MOBILE_UPLOAD_FILE_URL = ServerConfig.res_host + "upload_file.php";
		CLIENT_SYNC_LOGIN_PICTURES_URL_NEW = ServerConfig.app_host + "app_om.php";
		TV_LOGO_URL = ServerConfig.res_host + "download/logo/" ;
		CP_LOGO_URL = ServerConfig.res_host + "cp_logo/" ;

		// All four video URLs share video_host plus "video/". The two QQ variants differ only in
		// the subfolder, "qq/" or "qq_110/".
		LOCAL_VIDEO_URL = ServerConfig.video_host + "video/" + "svc_vod.php";
		VIDEO_CHANNEL_URL = ServerConfig.video_host + "video/" + "svc_video.php";
		VIDEO_CHANNEL_URL_QQ = ServerConfig.video_host + "video/" + "qq/" + "svc_mobile.php";
		VIDEO_CHANNEL_URL_QQ_2 = ServerConfig.video_host + "video/" + "qq_110/" + "svc_mobile.php";
		
		// Only "test" uses the apk/test/ folder; "dev", "product" and any other value fall through
		// to apk/.
		if (app_env.equals("dev"))
		{
			AUDIO_APK_URL = ServerConfig.update_host + "apk/" + "e_life_audio.apk";
		}
		else if (app_env.equals("test"))
		{
			AUDIO_APK_URL = ServerConfig.update_host + "apk/test/" + "e_life_audio.apk";
		}
		else
		{
			AUDIO_APK_URL = ServerConfig.update_host + "apk/" + "e_life_audio.apk";
		}
		CAMERA_APK_URL = ServerConfig.update_host + "apk/" + "CaiYi-P2PCamLive.apk";

		SERVICE_SOS_URL = ServerConfig.app_host + "service_sos.php";

		TV_SSYNC_URL = ServerConfig.app_host + "tv_query.php";

		SYS_QUERY_URL = ServerConfig.app_host + "sys_query.php";
			
		HOME_WEATHER_URL = ServerConfig.app_host + "svc_weather.php";

		SENSOR_CONTROL_URL = ServerConfig.app_host + "sensor_control.php";		

		SYNC_VER_URL = ServerConfig.app_host + "sync_ver.php";

		MOBILE_CMD_URL = ServerConfig.app_host + "mobile_cmd.php";		

		SYNC_WINDOW_SLIDING = ServerConfig.app_host + "app/v2/svc_window_slide.php";		
		MOBILE_LED_URL = ServerConfig.app_host + "svc_led.php";
		MOBILE_USER_URL = ServerConfig.app_host + "user_control.php";
		MOBILE_INVITE_URL = ServerConfig.app_host + "app/v2/svc_user_invite.php";
		MOBILE_USER_CONTROL_URL = ServerConfig.app_host + "app/v2/svc_user_control.php";
			
		MOBILE_QUERY_URL = ServerConfig.app_host + "mobile_query.php";
			
		USER_QUERY_URL = ServerConfig.app_host + "user_query.php";
		
		USER_REG_URL = ServerConfig.app_host + "app/v2/svc_user_reg.php";
		
		USER_STATUS_URL = ServerConfig.app_host + "sync_user_status.php";
		
		MOBILE_CTL_URL = ServerConfig.app_host + "mobile_control.php";		
	
		SERVICE_URL = ServerConfig.app_host + "mobile_control.php";	
	
		DUMP_DEV_URL = ServerConfig.app_host + "dump_dev.php";		

		WISE_DEV_URL = ServerConfig.app_host + "wise_dev.php";
	
		NEW_DEV_URL = ServerConfig.app_host + "new_dev.php";
	
		NEW_WISE_DEV_URL = ServerConfig.app_host + "new_wise_dev.php";
			
		SCENE_URL = ServerConfig.app_host + "home_scene.php";
					
		HEALTH_QUERY_URL = ServerConfig.app_host + "health/health_query.php";
		
		HEALTH_INFO_URL = ServerConfig.app_host + "health/home_health.php";
		
		SVC_EAR_TEMP_URL = ServerConfig.app_host + "health/svc_ear_temperature.php";
		
		SVC_SMART_LOCK_URL = ServerConfig.app_host + "app/v2/svc_smart_lock.php";									

		LOCATION_URL = ServerConfig.app_host + "user_lbs.php";
		
		CAMERA_MGR_URL = ServerConfig.app_host + "camera_manage.php";
			
		MULTI_SWITCH_URL = ServerConfig.app_host + "app/v2/svc_multi_switch.php";
			
		MUSIC_CMD_URL = ServerConfig.app_host + "music/music_cmd.php";
		
		// LOG_URL is the only endpoint built from oms_host.
		LOG_URL = ServerConfig.oms_host + "oms/da_probe_svc.php";
		
		TV_IRC_URL = ServerConfig.app_host + "svc_irc.php";
				
		ROOM_INFO_URL = ServerConfig.app_host + "user_control.php";
			
		MAIN_MOVIE_PRODUCT_QUERY_URL = ServerConfig.app_host + "app_om.php";
			
		MALL_URL = ServerConfig.app_host + "svc_mall_query.php";
			
		CAMERA_SECRETKEY_URL = ServerConfig.app_host + "svc_camera.php";
			
		CAMERA_APP_LIST_URL = ServerConfig.app_host + "camera_manage.php";
			
		LEJIA_CAMERA_LIST_URL = ServerConfig.app_host + "svc_9an_camera4.php";
			
		USER_CONTROL = ServerConfig.app_host + "user_control.php";
			
		CHECK_VERSION_URL_NEW = ServerConfig.app_host + "app_om.php";
			
		USER_CONTROL_URL = ServerConfig.app_host + "user_control.php";
			
		USER_FEEDBACK_URL = ServerConfig.app_host + "svc_customer_feedback.php"; //用户反馈，意见和建议		
	
		// MUSIC_CLIENT_SYNC_URL points to a JSON file on update_host rather than to a script on
		// app_host.
		MUSIC_CLIENT_SYNC_URL = ServerConfig.update_host + "apk/" + "audio_update_info.json";
		
		MUSIC_USER_ACTION_URL = ServerConfig.app_host + "music/user_action.php";
		
		MUSIC_ACTION_URL = ServerConfig.app_host + "music/music_action.php";
		
		
		// Logs each host so the chosen configuration shows up in the log once the table is built.
		AppLogger.info(TAG, "config server ok");
		AppLogger.info(TAG, "conn server = " + ServerConfig.conn_host + ":" + ServerConfig.conn_port);
		AppLogger.info(TAG, "app server = " + ServerConfig.app_host);
		AppLogger.info(TAG, "res server = " + ServerConfig.res_host);
		AppLogger.info(TAG, "video server = " + ServerConfig.video_host);
		AppLogger.info(TAG, "update server = " + ServerConfig.update_host);
		AppLogger.info(TAG, "oms server = " + ServerConfig.oms_host);
		AppLogger.info(TAG, "mall url = " + ServerConfig.mall_url);
		// This is set last, so isInitUrLComplete cannot report true before every URL above has
		// been assigned.
		AppEnv.sync_ok = true;
	}
	
	/**
	 * Returns true once initUrl has finished at least once in this process.
	 */
	public static boolean isInitUrLComplete()
	{
		return AppEnv.sync_ok;
	}
	// main activity class name
	public static String MAIN_ACTIVITY_CLASS_NAME = "com.brametra.mobile.ui.newmain.MainActivity";
	/**
	 * Matches the default value of v_source.
	 */
	public static String VIDEO_SOURCE_QQ = "qq";

	//下面Url的定义
	public static String MALL_URL = "";
	/**
	 * Each of these URL fields stays "" until initUrl assigns it.
	 */
	public static String CAMERA_SECRETKEY_URL = "";
	public static String CAMERA_APP_LIST_URL = "";
	public static String LEJIA_CAMERA_LIST_URL = "";
	public static String USER_CONTROL = "";
	public static String SVR_ICON_PATH = "";
	
	public static String MOBILE_UPLOAD_URL = "";
	public static String MOBILE_FACEIMAGE_UPLOAD_URL = "";
	public static String MOBILE_UPLOAD_FILE_URL = ""; //上传文件
	
	public static String LOCAL_VIDEO_URL = ""; // 视频
	public static String VIDEO_CHANNEL_URL_QQ = ""; // QQ视频
	public static String VIDEO_CHANNEL_URL_QQ_2 = ""; // QQ视频
	public static String VIDEO_CHANNEL_URL = ""; // 视频
	
	public static String AUDIO_APK_URL = ""; // 升级服务器音乐中心apk
	public static String CAMERA_APK_URL = ""; // 升级服务器摄像头apk
	
	public static String TV_LOGO_URL = ""; // 电视logo频道
	public static String CP_LOGO_URL = "";
	
	public static String CLIENT_SYNC_LOGIN_PICTURES_URL = "";
	public static String CLIENT_SYNC_LOGIN_PICTURES_URL_NEW = "";
	public static String SECURITY_CONFIG_URL = "";

	public static String SERVICE_SOS_URL = ""; // 求助
	public static String TV_SSYNC_URL = "";
	public static String SYS_QUERY_URL = "";
	public static int TV_SYNC_ID = 33;
	public static String HOME_WEATHER_URL = ""; // 首页天气信息
	public static String SENSOR_CONTROL_URL = "";
	public static String SYNC_VER_URL = ""; // 版本信息同步
	public static String SYNC_WINDOW_SLIDING = ""; // 用于窗帘的控制的url
	public static String MOBILE_CMD_URL = "";
	public static String MOBILE_LED_URL = ""; // 用于灯饰的控制的url
	public static String MOBILE_USER_URL = "";
	public static String MOBILE_USER_CONTROL_URL = "";
	public static String MOBILE_INVITE_URL = ""; // 邀请家人
	public static String MOBILE_QUERY_URL = "";
	public static String USER_QUERY_URL = "";
	public static String USER_REG_URL = "";
	public static String USER_STATUS_URL = "";
	public static String MOBILE_CTL_URL = ""; //设备控制
	public static String SERVICE_URL = "";
	public static String DUMP_DEV_URL = "";
	public static String WISE_DEV_URL = "";
	public static String NEW_DEV_URL = "";
	public static String NEW_WISE_DEV_URL = "";
	public static String CAMERA_MGR_URL = "";//摄像头
	public static String MULTI_SWITCH_URL = "";
	public static String SCENE_URL = ""; //场景
	public static String HEALTH_QUERY_URL = "";
	public static String HEALTH_INFO_URL = "";
	public static String SVC_EAR_TEMP_URL = ""; //耳温枪
	public static String SVC_SMART_LOCK_URL = ""; //智能门锁
	public static String LOCATION_URL = ""; //地理位置
	
	public static String MUSIC_CMD_URL = "";
	public static String LOG_URL = "";
	public static String TV_IRC_URL = "";
	public static String ROOM_INFO_URL = "";
	public static String MAIN_MOVIE_PRODUCT_QUERY_URL = "";
	public static String CHECK_VERSION_URL_NEW = "";
	public static String USER_CONTROL_URL = "";
	
	public static String USER_FEEDBACK_URL = ""; //用户反馈，意见和建议
	public static String MUSIC_CLIENT_SYNC_URL = ""; //音乐版本同步
	public static String MUSIC_USER_ACTION_URL = "";
	public static String MUSIC_ACTION_URL = "";
	
	
	
	

	/**
	 * A null or empty id gives VIDEO_CHANNEL_URL, and "qq" in any case gives VIDEO_CHANNEL_URL_QQ.
	 * For example, "QQ" gives VIDEO_CHANNEL_URL_QQ and "abc" gives VIDEO_CHANNEL_URL.
	 */
	public static String getVideoChannelUrl(String video_channel_id)
	{
		if (video_channel_id == null || video_channel_id.equals(""))
		{
			return AppEnv.VIDEO_CHANNEL_URL;
		}
		else
		{
			if (video_channel_id.toLowerCase().equals("qq"))
			{
				return AppEnv.VIDEO_CHANNEL_URL_QQ;
			}
			else
			{
				return AppEnv.VIDEO_CHANNEL_URL;
			}
		}
	}
	/**
	 * Uses the same rule as getVideoChannelUrl, except that "qq" in any case maps to
	 * VIDEO_CHANNEL_URL_QQ_2.
	 */
	public static String getVideoChannelUrlNew(String video_channel_id)
	{
		if (video_channel_id == null || video_channel_id.equals(""))
		{
			return AppEnv.VIDEO_CHANNEL_URL;
		}
		else
		{
			if (video_channel_id.toLowerCase().equals("qq"))
			{
				return AppEnv.VIDEO_CHANNEL_URL_QQ_2;
			}
			else
			{
				return AppEnv.VIDEO_CHANNEL_URL;
			}
		}
	}
	/**
	 * A null, empty or non-"qq" id gives LOCAL_VIDEO_URL, while "qq" in any case gives
	 * VIDEO_CHANNEL_URL_QQ_2, the same URL getVideoChannelUrlNew returns for it.
	 */
	public static String getVideoContentUrl(String video_channel_id)
	{
		if (video_channel_id == null || video_channel_id.equals(""))
		{
			return AppEnv.LOCAL_VIDEO_URL;
		}
		else
		{
			if (video_channel_id.toLowerCase().equals("qq"))
			{
				return AppEnv.VIDEO_CHANNEL_URL_QQ_2;
			}
			else
			{
				return AppEnv.LOCAL_VIDEO_URL;
			}
		}
	}
}
