/*
 * Startup screen that shows either a three-page guide or a splash picture, starts TVBoxService and
 * a login check, and then opens MainActivity or LoginActivity. Both branches of onCreate reach
 * startBackgroundWork once, so the receiver that onDestroy unregisters has always been registered.
 * Navigation happens in two places: InitHandler on message 1001, and goNext from the guide's start
 * button. Both open MainActivity when userLoggedIn is set and LoginActivity otherwise, and only
 * when shouldStart is true. With no network, goNext opens LoginActivity directly.
 */
package com.brametra.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.biz.PictureVersionBiz;
import com.brametra.mobile.service.CleanNotifyScheduler;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.GuideShowHelper;
import com.brametra.mobile.service.LoadMissingMsgScheduler;
import com.brametra.mobile.service.TVBoxService;
import com.brametra.mobile.ui.SimpleProgressBar;
import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.PicInfo;
import com.brametra.sdk.model.user.PictureVersionInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 系统加载界面
 */
@SuppressLint("DefaultLocale")
public class InitActivity extends Activity {
	
	private BroadcastReceiver networkReceiver;
    LoadMissingMsgScheduler updater;
    CleanNotifyScheduler guideHelper;
    private RelativeLayout splashLayout;
	
    /*************************--- 引导页用户导航部分 ---*****************************/
    private RelativeLayout guideLayout;
	ViewPager guidePager;
	List<View> guideViews;
	/**
	 * InitHandler switches on the same value, so the two must change together.
	 */
	private final int nextMessageWhat = 1001;	//数据连接完成, 进行下一个Activity
	boolean splashDone = false;			//开机启动页面是否结束
	/**
	 * Package-visible, like splashDone and userLoggedIn, so InitHandler can read it.
	 */
	boolean shouldStart = false;		//如果开机启动结束, 是否自动开始下一个Activity
	boolean userLoggedIn = false;
	private boolean showGuide = false;
	//引导页对应的显示点
	private View[] dotViews = new View[3];
	/** 引导页当前页数 */
	int currentPage = 0;
	/** 引导图片资源 */
	private int[] guideImages = {R.drawable.guide_bg1, R.drawable.guide_bg2, R.drawable.guide_bg3};
	/** 引导点显示图片 */
	private int dotNormal = R.drawable.shape_gray_dot, dotSelected = R.drawable.shape_white_dot;
	/** 是否允许跳过引导页面 */
	boolean navigationAllowed = true;
	    
	/********************************************************************************/
	
	/**
	 * 根据PicInfo获取图片，在SD卡中
	 * @param pic
	 * @return
	 */
	private BitmapDrawable loadStartupPicDrawable(PicInfo pic){
		BitmapDrawable drw = null;
		// Returns null for a missing pic, an empty start or end time, or a file not present in
		// imagesDir. The times are only checked for emptiness, never compared with today.
		if (pic == null || TextUtils.isEmpty(pic.start_time) || TextUtils.isEmpty(pic.end_time)) return drw;
		//获取文件名称
		String filename = "";
		// Takes the text after the last slash, so .../a/b/c.png gives c.png.
		int pos = pic.url.lastIndexOf("/");
		if (pos > -1){
			filename = pic.url.substring(pos+1);
		}else{
			// With no slash, split returns the whole url as its only element, so the url itself
			// becomes the file name.
			String[] paths = pic.url.split("/");
			filename = paths[paths.length - 1];		//取最后一个
		}
		Log.d("InitActivity", "getStartupPicDrawable() 图片名称filename=" + filename);
		try{
			File file = new File(AppRuntime.imagesDir + "/" + filename);
			if (file.exists()){
				// Decodes the local copy only; nothing is downloaded here.
				Bitmap pngBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
				drw = new BitmapDrawable(pngBitmap);
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
			AppLogger.errorException("InitActivity", e);
		}
		return drw;
	}
	
	
	/**
	 * 获取本地自带相关资源图片
	 * @param filename
	 */
	private Drawable loadAssetDrawable(String filename){
		Drawable drw = null;
		// Returns null for an empty name or when the asset cannot be opened.
		if (TextUtils.isEmpty(filename)) return drw;
		try{
			InputStream stream = getResources().getAssets().open(filename);
			drw = Drawable.createFromStream(stream, null);
			stream.close();
		}catch(IOException e){
			e.printStackTrace();
			AppLogger.errorException("InitActivity", e);
		}
		return drw;
	}
	
	/**
	 * 启动必要的后台处理
	 */
	private void startBackgroundWork(){
		//启动TVService
		Intent serviceIntent = new Intent(InitActivity.this, TVBoxService.class);
		// The service starts first, then the receiver is registered, and only then does the
		// network check begin.
		startService(serviceIntent);
		//注册网络事件接收广播器
		registerNetworkReceiver();
		//检查网络连结, 并返回结果
		checkNetworkAndLoad();
	}
	
	/**
	 * 更新点显示
	 * @param index
	 */
	void updateDots(int index){
		// A null or empty array, or an index greater than the length, leaves every dot unchanged.
		// An index equal to the length passes the check and sets every dot to normal.
		if (dotViews == null || dotViews.length == 0 || dotViews.length < index) return;	//出错处理
		for (int i=0; i < dotViews.length; i++){
			View dot = dotViews[i];
			if (i == index){
				dot.setBackgroundResource(dotSelected);
			}else
				dot.setBackgroundResource(dotNormal);
		}
	}
	
	@SuppressLint("NewApi")
	private void setBackground(Drawable bgDrawable)
	{
		if(splashLayout == null){
			AppLogger.error("InitActivity", "setDrawableImage() init_screen为空");
			return;
		}
		// setBackground exists from API 16; older devices use the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)    
		{    
			splashLayout.setBackground(bgDrawable);    
		}    
		else
		{    
			splashLayout.setBackgroundDrawable(bgDrawable);    
		}
	}
	
	/********************************************************************************/
	@SuppressLint("HandlerLeak")
	Handler handler = new InitHandler(this);
	
	/**
	 *  初始化并开始数据加载
	 */
	private void initSplash(){
		startBackgroundWork();
		// Offline, checkNetworkAndLoad has already posted InitFinishRunnable; the default
		// background is set and message 1001 is sent at once. Online, showStartupPicture sends the
		// same message after choosing a picture.
		if (!AppRuntime.getInstance().isNetworkConnected()) {
			splashLayout.setBackgroundResource(R.drawable.default_bg1);
			handler.sendEmptyMessage(nextMessageWhat);
		} else{
			showStartupPicture();
		}
	}
	
	
	
	/********************************************************************************/
	/**
	 * 初始化引导页
	 */
	@SuppressLint("InflateParams")
	private void initGuide() {
		LayoutInflater inflater = getLayoutInflater();
		guidePager = (ViewPager) findViewById(R.id.vp_guide);
		guideViews = new ArrayList<View>();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Builds one page per guide image. The start button shows only on the last page (i == 2
		// with three images), while skip shows on every page.
		for (int i = 0; i < guideImages.length; i++) {
			View view = inflater.inflate(R.layout.item_view_guide, null);
			//初始化进度条为不显示
			final SimpleProgressBar spb_progress = (SimpleProgressBar) view.findViewById(R.id.sp_progress);
			spb_progress.setVisibility(View.GONE);
			
			ImageView imgGuide = (ImageView) view.findViewById(R.id.img_guide);
			final int resid = guideImages[i];
			// Picasso scales each image to the full screen size in pixels before showing it.
			Picasso.with(getApplicationContext()).load(resid).resize(screenWidth, screenHeight).into(imgGuide);
			
			//是否显示开始按钮
			Button btnStart = (Button) view.findViewById(R.id.btn_start);
			if (i == guideImages.length-1)
				btnStart.setVisibility(View.VISIBLE);
			else
				btnStart.setVisibility(View.GONE);
			
			btnStart.setOnClickListener(new StartClickListener(this));
			
			Button btnSkip = (Button) view.findViewById(R.id.btn_skip_guide);
			btnSkip.setVisibility(View.VISIBLE);		//总显示跳过导航按钮
			// Each page's skip button gets that page's own progress bar, which starts hidden.
			btnSkip.setOnClickListener(new ProgressClickListener(this, spb_progress));
			guideViews.add(view);
		}
		
		//装载底部的小点
		dotViews[0] = findViewById(R.id.v_dot_1);
		dotViews[1] = findViewById(R.id.v_dot_2);
		dotViews[2] = findViewById(R.id.v_dot_3);
		
		IntroPagerAdapter adapter = new IntroPagerAdapter(this);
		guidePager.setAdapter(adapter);
		//初始值
		currentPage = 0;
		updateDots(currentPage);
		
		guidePager.setOnPageChangeListener(new IntroPageChangeListener(this));
		//保存下已经显示过的页面
		String version = AppEnv.ver_name;
		// The version is saved as soon as the guide is built, not when the user leaves it.
		GuideShowHelper.saveGuideVersion(version);
	}
	
	/********************************************************************************/
	
	/**
	 * 显示下一页
	 */
	final void goNext(){
		// Re-enabled on every call, so the later check depends only on shouldStart.
		navigationAllowed = true;
		if (!AppRuntime.getInstance().isNetworkConnected())
		{
			Intent intent = null;
			intent = new Intent(InitActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return;
		}
		if (shouldStart && navigationAllowed){
			Intent mainIntent;
			if (userLoggedIn)
				mainIntent = new Intent(InitActivity.this, MainActivity.class);
			else{
				mainIntent = new Intent(InitActivity.this, LoginActivity.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			startActivity(mainIntent);
			finish();
		}
	}
	
	/************************************************************/
	/**
	 * 注册网络连接响应事件
	 */
	private void registerNetworkReceiver(){
		networkReceiver = new LoginStateReceiver(this);
		IntentFilter filter = new IntentFilter();
	    // Listens only for ConnectionTask.resultAction; onDestroy unregisters the receiver.
	    filter.addAction(ConnectionTask.resultAction);
	    registerReceiver(networkReceiver, filter);
	}
	
	/**
 	 * 检查网络连接状态, 并自动登录
 	 */
	private void checkNetworkAndLoad(){
		// Without a network no login thread starts; InitFinishRunnable is posted and a toast is
		// shown instead.
		if (!AppRuntime.getInstance().isNetworkConnected()) {
			handler.post(new InitFinishRunnable(this));
			Toast.makeText(InitActivity.this, "没有可用网络，请检查网络设置！", Toast.LENGTH_SHORT).show();
			return;
		}
		//如果有网络, 先进行登录操作
		new AutoLoginThread(this).start();
	}
	
	/**
	 * 显示系统启动图片
	 */
	private void showStartupPicture(){	
		//获取当天日期
		Calendar calendar = Calendar.getInstance();
		// Day of the month, 1 to 31, from the default calendar.
		int entryDay = calendar.get(Calendar.DATE);
		AppPreferences.setEntryDateDay(entryDay);
		
		boolean isShow = false;
		// Reads the entry that setStartupPicJson writes when given an empty version name.
		String sck = AppPreferences.getStartupPicJson("");
		PictureVersionInfo verInfo = null;
		if (!TextUtils.isEmpty(sck)){
			try{
				JSONObject oJson = new JSONObject(sck);
				// A JSON parse error leaves verInfo null, which falls through to a bundled
				// background.
				verInfo = PictureVersionBiz.parsePictureVersion(oJson);
			}catch(JSONException e){
				AppLogger.errorException("InitActivity", e);
			}
		}
		
		if (verInfo != null){
			// An event picture takes priority; the ad picture is used only when there is none.
			PicInfo pic = verInfo.getEventPicInfo();
			if (pic == null)
				pic = verInfo.getAdPicInfo();
			AppLogger.debug("InitActivity", "pic=" + pic);
			BitmapDrawable drawable = loadStartupPicDrawable(pic);
			if (drawable != null){
				isShow = true;
				setBackground(drawable);
			}
		}
		// Falls back to a random bundled asset when no cached picture could be loaded.
		if (!isShow){
			String path = randomBgPath();
			try{
				Drawable drwImg = loadAssetDrawable(path);
				if (drwImg != null){
					setBackground(drwImg);
				}else
					Log.e("InitActivity", "show_pic() 自带启动图为空");
			}catch (Exception e) {
				e.printStackTrace();
				AppLogger.errorException("InitActivity", e);
			}
		}
		
		// Sent in every case, even when no background was set, so the splash always ends.
		this.handler.sendEmptyMessage(nextMessageWhat);
	}
	
	/**** 从背景图片中, 随机取一张
	 * @return
	 */
	private String randomBgPath(){
		Random rdm = new Random();
		// nextInt(4) yields 0 to 3, mapped to bg1 to bg4; for example 2 gives bg/bg3.jpg.
		int nxt = rdm.nextInt(4);
		String path = "bg/";
		if (nxt == 0)
			path += "bg1.jpg";
		else if (nxt == 1)
			path += "bg2.jpg";
		else if (nxt == 2)
			path += "bg3.jpg";
		else
			path += "bg4.jpg";
		return path;
	}
	
	/********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		TitleBarLayouts.prepareActivity(this);

		guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
		splashLayout = (RelativeLayout) findViewById(R.id.init_screen);
		String showGuideKey = getResources().getString(R.string.show_guide);

		showGuide = GuideShowHelper.isShowGuide(AppEnv.ver_name, showGuideKey);
		if (showGuide){
			//显示引导页
			guideLayout.setVisibility(View.VISIBLE);
			splashLayout.setVisibility(View.GONE);
			// No splash on this path: navigation waits only for the guide's buttons.
			splashDone = true;
			startBackgroundWork();
			// Cleared only after startBackgroundWork has begun; goNext sets it back to true.
			navigationAllowed = false;
			initGuide();
		}else{
			//显示数据加载页
			guideLayout.setVisibility(View.GONE);
			splashLayout.setVisibility(View.VISIBLE);
			initSplash();
		}
  		
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerNetworkReceiver, which both onCreate branches reach.
		unregisterReceiver(networkReceiver);
		networkReceiver = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		AppLogger.error("InitActivity", "=======================>InitActivity");
		
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			AppLogger.error("InitActivity", "=======================>InitActivity");
		}
		// Every key, back included, is only logged and then passed to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
