/*
 * Application subclass that holds process-wide state: static handlers, the logged-in user, loading
 * flags and per-account collections, plus small display, keyboard and network helpers. onCreate
 * sets the singleton, context, preferences, logging, cache database and message handlers in a
 * fixed order. It then starts an automatic login when the last user has auto_login equal to 1.
 * clearData resets the loading flags and empties the per-account collections. exitApp stops the
 * background service before reopening MainActivity with an exit extra.
 */
package com.brametra.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cy_life.mobile.R;
import com.brametra.app.cache.CacheDatabase;
import com.brametra.app.cache.DBManager;
import com.brametra.app.config.LogConfig;
import com.brametra.mobile.device.UserControlDevMgr;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DeviceMsgHandler;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.biz.RoomInfoBiz;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.SysMsgHandler;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.friendmsg.UserSyncMsgHandler;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.CrashReportOwner;
import com.brametra.mobile.service.PushMsgHandler;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.mobile.ui.health.HealthBiz;
import com.brametra.mobile.ui.msg.MsgPushHelper;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import com.brametra.mobile.ui.security.SecurityMgr;
import com.brametra.mobile.ui.video.playhistory.PlayHistoryDataMgr;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.Common;
import com.brametra.sdk.model.user.RoomInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.mobile.model.FilterItem;
import com.brametra.sdk.model.user.WiseDev;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.ixvarex.env.app.LogApplication;
import org.ixvarex.env.app.log.AppLogger;

@SuppressLint("DefaultLocale")
public class AppRuntime extends LogApplication {
	public Context appContext;
	/** The current main screen, set by MainActivity. */
	public Context context;
	/**
	 * Set in onCreate, and getInstance returns null before that, so static helpers such as dpToPx
	 * fail if called earlier.
	 */
	private static AppRuntime instance;
	public static int appId;								//应用ID
	public static UserInfo currentUser;						//当前登录用户
	public static Handler uiHandler;
	public static Handler serviceHandler;
	public static Handler playHandler;
	public static Handler mainHandler;
	public static Handler refreshHandler;
	public static Handler secondaryRefreshHandler;
	public static String pendingText = "";
	public static boolean userLoggedIn = false;
	public static String tvControlName = "电视控制";
	public static String videoControlName = "视频播放控制";
	//公共属性
	public static boolean enabled = true;	
	/**
	 * These flags are volatile, so a write on one thread is visible to readers on others; they are
	 * still not updated together atomically.
	 */
	public static volatile boolean dataLoaded = false;				//数据加载完成标志
	public static volatile boolean syncing = false;					//同步操作标志
	/** Set once the login data load has loaded every device list; clearData resets it. */
	public static volatile boolean allDevInfoLoaded = false;
	public static boolean exiting = false;
		
	public List<RoomInfo> roomList = new ArrayList<RoomInfo>();		//房间列表
	public boolean connected = false;								//连接状态
	
	
	public boolean initDone = false;
	/**
	 * Holds one slot per entry in Common.tv_type, so its length follows that array.
	 */
	public Object[] tvTypeSlots = new Object[Common.tv_type.length];		//电视类型插槽
	
	public Map<String, WiseDev> wiseDevMap = new HashMap<String, WiseDev>();
	public Map<String, Map<String, List<FilterItem>>> videoTypeMap = new HashMap<String, Map<String, List<FilterItem>>>();	
	public List<RelationTime> relationTimes = new ArrayList<RelationTime>();	//定时器信息
	public List<UserControlDev> userControlDevs = new ArrayList<UserControlDev>();
	/**
	 * Each single call takes the list's lock, but iterating still requires holding
	 * synchronized(services) around the loop.
	 */
	public List<BaseService> services = Collections.synchronizedList(new ArrayList<BaseService>());
	public long timestamp;
	
	public static int dpToPx(int dp){
		DisplayMetrics displayMetrics = AppRuntime.getInstance().getResources().getDisplayMetrics();  
		// applyDimension multiplies by the display density and the cast truncates, so 10 dp at
		// density 1.5 gives 15.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);       
		return px;
	}
	
	
	public static int dipToPx(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25
	    // + 0.5 = 8.75, which becomes 8.
	    return (int) (dpValue * scale + 0.5f);
	}
	
	public static AppRuntime getInstance(){
		return instance;
	}
	
	public static String stackTraceToString(Exception e){
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer, true);
		// printStackTrace into a StringWriter captures the whole trace, causes included, as one
		// string.
		e.printStackTrace(pw);
		pw.flush();
		writer.flush();
		return writer.toString();
	}
	
	public static void hideKeyboard(Activity activity){
		// peekDecorView returns null when the window has no decor view yet, and then nothing is
		// hidden.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			((InputMethodManager) 
			activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	
	public static void exitApp(Context context){
		//先停止服务
	    context.stopService(new Intent(context, TVBoxService.class));
	    // Clears agree_service_run, so isAgreeServiceRun reports false afterwards.
	    AppPreferences.setAgreeServiceRun(false);
        //清除通知
		AppNotification.cancelNotification(context, 123);
		
		Intent startIntent = new Intent(context, MainActivity.class);
		startIntent.putExtra("exit", true);
		context.startActivity(startIntent);
	}
	
	
	public static void showKeyboardDelayed(final Context context, int delay){
		// Creates a new Timer on each call; the task runs on that timer's thread after delay
		// milliseconds.
		Timer timer = new Timer();
		timer.schedule(new ToggleInputTask(context), delay);
	}
	

	public boolean isServiceRunning(Class<?> serviceClass){
		ActivityManager manager =(ActivityManager)getSystemService(ACTIVITY_SERVICE);
	    List <ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
	    String className = serviceClass.getName();
	    boolean isRunning = false;
	    for (int i = 0; i < services.size(); i++){  
	       // Matches on the fully qualified class name and stops at the first match; returns false
	       // when no running service has that name.
	       if (services.get(i).service.getClassName().equals(className)){
	            isRunning = true;
	            break;
	       }
	    }  
	   return isRunning;
	  }
	
	private int getAppId(Context context){
		int id = 0;
		try{
			String appId = context.getResources().getString(R.string.app_id);
			// A blank resource becomes "0", giving id 0. A non-numeric value throws inside the try
			// and also leaves 0.
			if (appId == null || appId.equals("")) appId = "0";
			id = Integer.valueOf(appId);
		}catch(Exception e){
			e.printStackTrace();
			AppLogger.errorException("AppRuntime", e);
		}
		return id;
	}

	public static boolean isDebugMode(){
		// Always returns false, so any code that branches on it takes the non-debug path.
		return false;
	}

	public UserInfo loadUserInfo(){
		// Overwrites the static currentUser with whatever the database returns, so the caller and
		// every other reader see the same value.
		currentUser = DBManager.getLastLoginUser();
		return currentUser;
	}
	
	private void initModules(){
		// onCreate calls this last, after preferences, logging and the cache database are set up.
		RoomInfoBiz.registerRoomSync();
		RelationDevMgr.registerRelationSync();
		UserControlDevMgr.registerSyncListener();
		SysMsgHandler.register();
		UserSyncMsgHandler.registerHandlers();
		DeviceMsgHandler.registerMsgHandlers();
		SecurityMgr.registerCallbacks();
		HealthBiz.registerHealthMsgHandler();
		MsgPushHelper.register();
		
		//注册接收msgJSON消息处理
		PushMsgHandler.registerHandlers();
	}
	
	public String photoDir;//拍照保存路径
	public void initPhotoDir(){
		String sdcardState = Environment.getExternalStorageState();
		// When external storage is not mounted, photoDir stays null and users of it must check for
		// null.
		if (!sdcardState.equals(android.os.Environment.MEDIA_MOUNTED))
		{
			AppLogger.warn("AppRuntime", "checkSDCard() 没有SD卡, 拍照上传  按纽功能不执行 ");
			photoDir = null;
		}
		else//有sd卡,按API 规定获取路径
		{
			photoDir = android.os.Environment.getExternalStorageDirectory().getPath();
			// Builds the external storage root plus /DCIM/Camera/, ending in a slash so a file
			// name can be appended directly.
			photoDir = photoDir +"/" + android.os.Environment.DIRECTORY_DCIM+"/Camera/";
			AppLogger.debug("AppRuntime", "checkSDCard() SD卡路径=" + photoDir);
		}
	}
	
	public int getScreenWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// Size in pixels from appContext's display metrics; appContext is null until onCreate
		// runs.
		return appContext.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();
		return appContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	public boolean isNetworkConnected()
	{
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);     
		NetworkInfo nInfo = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and null counts as
		// disconnected.
		return nInfo != null && nInfo.isConnected();
	} 
	
	
	
	public void clearData(){
		// Flags go back to their start values and each list, map and manager cache is emptied;
		// currentUser and userLoggedIn are left unchanged.
		hasLoadedRooms = false;
		roomList.clear();
		HomeWeatherBiz.refreshRoomCache();
		dataLoaded = false;
		syncing = false;
		allDevInfoLoaded = false;
		WiseDevMgr.clearAll();
		DeviceManager.currentTvDevice = null;
		UserSession.clear();
		LedModeCache.clear();
		RelationDevMgr.clearRelations();
		relationTimes.clear();
		userControlDevs.clear();
		videoTypeMap.clear();
		services.clear();
		
		PlayHistoryDataMgr.resetState();
		
		AppLogger.debug("AppRuntime", "clear() 清空数据……");
	}
	
	public Map<String, String> getAppVersionInfo(){
		Map<String, String> vInfo = new HashMap<String, String>();
		try{
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			vInfo.put("versionName", versionName);
			// versionCode is stored as a decimal string. On any lookup failure the map comes back
			// empty rather than null.
			vInfo.put("versionCode", versionCode+"");
		}catch(Exception e){
			AppLogger.errorException("AppRuntime", e);
		}
		return vInfo;
	}
	
	
	/**
	 * Lives under the app's internal files directory; InitActivity loads cached startup pictures
	 * from here.
	 */
	public static String imagesDir;	//图片保存的目录名称, set in onCreate
	public static String imageCachePath = "";	//图片缓存目录
	public static Map<String, Integer> cacheCounts = new HashMap<String, Integer>();
	public static String selectedPath = "";
	
	public static boolean loginPending = false;
	public static long lastTime = 0;
	public static long startTime = 0;
	
	public static boolean hasLoadedRooms = false;			//是否已加载过房间信息
	
	public static boolean switching = false;
	
	//多媒体播放模式
    public static int mediaMode = 2;

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set first so getInstance works for every step that follows.
		instance = this;
		appContext = getApplicationContext();
		uiHandler = new Handler(getMainLooper());
		imagesDir = getFilesDir().getPath() + "/images";
		// The app id is read before AppEnv.init receives it.
		appId = getAppId(appContext);
		AppEnv.init(appContext, appId);
		UserSession.init(appContext);
		// Preferences are opened before the auto-login and initModules, both of which run later in
		// this method.
		AppPreferences.init(appContext);
		LogConfig.setupLogging();
		AppLogger.setListener(new CrashReportOwner());
		initPhotoDir();
		CacheDatabase.init(appContext);
		// The lookup runs after CacheDatabase.init; auto-login starts only when a stored user has
		// auto_login equal to 1.
		UserInfo info = DBManager.getLastLoginUser();
		//上次登录用户设置了自动登录
		if (info != null && info.auto_login == 1) {
			UserSession.autoLogin(info);
		}
		// Handlers are registered last, after any auto-login has been started.
		initModules();
	}

}
