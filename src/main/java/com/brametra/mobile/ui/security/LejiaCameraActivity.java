/*
 * Shows a camera's live video in a GLVideoDisplay and switches it into playback of recordings for
 * a chosen day. onCreate wires the views and listeners and takes the page count from
 * CameraUidStore, or from a DeviceApi query whose answer arrives in onDeviceInfo. Entering
 * playback locks the display, closes the live channel and searches one whole day. Segments collect
 * in timeRanges through OnSearchRecDataListener until its end flag, and then onSearchFinished
 * fills both timelines and plays from the earliest segment. SDK callbacks do their UI work through
 * runnables posted to the main-looper handler, and orientation changes swap between the normal and
 * full-screen control sets.
 */
package com.brametra.mobile.ui.security;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.adapter.SceneButtonAdapter;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.biz.SceneListListener;
import com.brametra.mobile.ui.newmain.room.RoomItem;
import com.brametra.mobile.util.OrientationLocker;
import com.brametra.mobile.view.TimeOfDay;
import com.brametra.mobile.view.TimeRange;
import com.brametra.mobile.view.VideoPlaybackSelector;
import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import com.app.jagles.listener.DestoryListener;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.listener.SearchRecDataListener;
import com.app.jagles.util.DeviceApi;
import com.app.jagles.util.DeviceApiListener;
import com.app.jagles.video.GLVideoDisplay;
import org.ixvarex.env.app.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 摄像头的实时视频与录像回放界面
 */
public class LejiaCameraActivity extends Activity implements OnClickListener, DestoryListener,
		GLVideoSurfaceCreateListener, GestureListener, SearchRecDataListener, DeviceApiListener {
	private final static String TAG = "LejiaCameraActivity";
	Context context;
	/** 乐佳摄像头对象 */
	LejiaCamera camera;
	/** 初始化时的进度 */
	View progressView;
	/** 正在退出视频SDK */
	private View exitingTipView;
	/** 视频显示区域 */
	private RelativeLayout videoDisplayContainer;
	private GLVideoDisplay glVideoDisplay;

	ImageView singleScreenIcon, multiScreenIcon;
	private ImageView volumeIcon, replayIcon, fullScreenIcon;
	private ImageView fullScreenVolumeIcon, fullScreenReplayIcon, fullScreenButtonIcon;

	TextView emptyScenesText;
	AsyncRecyclerView sceneRecycler;
	SceneButtonAdapter sceneAdapter;

	/** 摄像头页面总数 */
	int pageCount;
	/** 视频是否连接 */
	private boolean connected;
	/** 视频是否打开了声音 */
	private boolean audioOn;
	/** 当前是否进入了回放状态 */
	private boolean playbackMode;
	/** 回放是否播放中 */
	boolean playbackPlaying;
	/** 回放之前是否处于暂停状态 */
	private boolean wasPaused;
	private View playPauseView;
	private View fullScreenPlayPauseView;
	/** 进入回放之前的分屏模式 */
	private int savedSplitMode;
	/** 回放的当前时间 */
	VideoPlaybackSelector timelineSelector;
	/** 正常控制栏 */
	private RelativeLayout controlLayout;
	/** 视频下的搜索回放区域 */
	private LinearLayout playbackArea;
	/** 全屏控制区域 */
	private RelativeLayout fullScreenControlArea;
	/** 全屏时的正常控制栏 */
	private RelativeLayout fullScreenControl;
	LinearLayout fullScreenPlaybackLayout;
	VideoPlaybackSelector fullScreenTimeline;
	private RelativeLayout previousDayView;
	private TextView dateText;
	private RelativeLayout nextDayView;
	/** 播放区域的取消按钮 */
	private ImageView cancelButton;
	/** 当前回放的视频通道 */
	private int currentChannel;

	/**
	 * Started in onCreate and stopped in onDestroy; its isLandscape() result chooses between the
	 * normal and the full-screen control sets throughout this class.
	 */
	private OrientationLocker fullScreenHelper = new OrientationLocker();

	/** 回放日期当天存在录像的时间段列表 */
	private List<TimeRange> timeRanges = new ArrayList<TimeRange>();
	/** 时间戳，用于检查后退按钮 */
	private long lastBackTimes[] = new long[2];
	/** 当前选择的日期 */
	Calendar selectedDate = Calendar.getInstance();
	/** 处理UI更新 */
	Handler handler = new Handler(Looper.getMainLooper());
	/** 监听面板场景的事件 */
	private SceneListListener sceneListener = new ScenesLoadListener(this);
	/**
	 * Posted 4000 ms after scheduleHideControls; pausing, leaving playback and returning to the
	 * normal layout all cancel it.
	 */
	private Runnable hideControlsRunnable = new HideControlsRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题栏
		TitleBarLayouts.prepareActivity(this);
		context = this;

		Intent intent = getIntent();
		// All setup, including the content view, runs only when the intent carries a
		// "lejia_camera" extra; otherwise the activity stays empty and registers no listeners.
		if (intent != null && (camera = (LejiaCamera) intent.getSerializableExtra("lejia_camera")) != null) {
			fullScreenHelper.start(this);
			setContentView(R.layout.activity_lejia_camera);

			findViewById(R.id.rl_back).setOnClickListener(this);
			TextView text = (TextView) findViewById(R.id.tv_title);
			text.setText("乐家无线套装");

			progressView = findViewById(R.id.progress);
			ViewUtil.disableTouch(progressView);

			exitingTipView = findViewById(R.id.rl_exiting_tip);
			ViewUtil.disableTouch(exitingTipView);

			videoDisplayContainer = (RelativeLayout) findViewById(R.id.rl_video_display);
			glVideoDisplay = (GLVideoDisplay) findViewById(R.id.gl_video_display);
			glVideoDisplay.SetBundleid("YOUR_BUNDLE_ID");
			// This activity receives the display's destroy, surface-created, gesture and
			// recording-search callbacks, which the SDK interface methods at the end of the class
			// handle.
			glVideoDisplay.SetDestoryListener(this);
			glVideoDisplay.SetGLVideoSurfaceCreateListener(this);
			glVideoDisplay.SetGestureListener(this);
			glVideoDisplay.SetSearchRecDataListener(this);
			// 尽可能复用底层的播放模式
			audioOn = glVideoDisplay.GetAudioPlayState();

			playPauseView = findViewById(R.id.view_play_pause);
			playPauseView.setOnClickListener(this);
			// The play/pause view starts hidden because it is only used in playback mode.
			ViewUtil.setVisibilityIfChanged(playPauseView, GONE);
			fullScreenControlArea = (RelativeLayout) findViewById(R.id.rl_fullscreen_control_area);
			ViewUtil.setVisibilityIfChanged(fullScreenControlArea, GONE);
			fullScreenControl = (RelativeLayout) findViewById(R.id.rl_fullscreen_control);
			fullScreenVolumeIcon = (ImageView) findViewById(R.id.iv_camera_volume_f);
			fullScreenVolumeIcon.setOnClickListener(this);
			if (audioOn) {
				fullScreenVolumeIcon.setImageResource(R.drawable.img_camera_volume_on_f);
			} else {
				fullScreenVolumeIcon.setImageResource(R.drawable.img_camera_volume_off_f);
			}
			fullScreenReplayIcon = (ImageView) findViewById(R.id.iv_replay_f);
			fullScreenReplayIcon.setOnClickListener(this);
			fullScreenButtonIcon = (ImageView) findViewById(R.id.iv_fullscreen_f);
			fullScreenButtonIcon.setOnClickListener(this);
			fullScreenPlaybackLayout = (LinearLayout) findViewById(R.id.ll_fullscreen_playback);
			fullScreenPlayPauseView = findViewById(R.id.view_play_pause_f);
			fullScreenPlayPauseView.setOnClickListener(this);
			fullScreenTimeline = (VideoPlaybackSelector) findViewById(R.id.vp_selector_f);
			// The full-screen timeline uses PlaybackTimeChangeListener, while the normal timeline
			// below uses TimelineChangeListener.
			fullScreenTimeline.setOnTimeChangedListener(new PlaybackTimeChangeListener(this));

			controlLayout = (RelativeLayout) findViewById(R.id.rl_control);
			singleScreenIcon = (ImageView) findViewById(R.id.iv_display_1);
			singleScreenIcon.setOnClickListener(this);
			multiScreenIcon = (ImageView) findViewById(R.id.iv_display_more);
			multiScreenIcon.setOnClickListener(this);
			volumeIcon = (ImageView) findViewById(R.id.iv_camera_volume);
			volumeIcon.setOnClickListener(this);
			if (audioOn) {
				volumeIcon.setImageResource(R.drawable.img_camera_volume_on);
			} else {
				volumeIcon.setImageResource(R.drawable.img_camera_volume_off);
			}
			replayIcon = (ImageView) findViewById(R.id.iv_replay);
			replayIcon.setOnClickListener(this);
			fullScreenIcon = (ImageView) findViewById(R.id.iv_fullscreen);
			fullScreenIcon.setOnClickListener(this);
			playbackArea = (LinearLayout) findViewById(R.id.ll_playback_area);
			ViewUtil.setVisibilityIfChanged(playbackArea, GONE);
			timelineSelector = (VideoPlaybackSelector) findViewById(R.id.vp_selector);
			timelineSelector.setOnTimeChangedListener(new TimelineChangeListener(this));
			previousDayView = (RelativeLayout) findViewById(R.id.rl_pre_day);
			previousDayView.setOnClickListener(this);
			dateText = (TextView) findViewById(R.id.tv_date);
			dateText.setOnClickListener(this);
			nextDayView = (RelativeLayout) findViewById(R.id.rl_next_day);
			nextDayView.setOnClickListener(this);
			cancelButton = (ImageView) findViewById(R.id.iv_playback_cancel);
			cancelButton.setOnClickListener(this);

			// 获取摄像头的页数
			int uidCount = CameraUidStore.getCameraUid(this, camera.getCameraID());
			// A stored count above zero is reused directly; otherwise pageCount stays 0 until the
			// device query answers through onDeviceInfo.
			if (uidCount > 0) {
				pageCount = uidCount;
			} else {
				// 初始化时的加载进度条
				ViewUtil.setVisibilityIfChanged(progressView, VISIBLE);
				// 监听查询摄像头个数结果
				DeviceApi.mDeviceApiListener = this;
				// The static listener is set before the query is sent, so the answer reaches this
				// instance.
				requestCameraCount();
			}

			emptyScenesText = (TextView) findViewById(R.id.tv_scenes_empty);
			sceneRecycler = (AsyncRecyclerView) findViewById(R.id.arv_scenes);
			sceneRecycler.setOrientation(LinearLayout.HORIZONTAL);
			// The listener is added before loading so that the load's results reach it; onDestroy
			// removes it again.
			SceneBiz.addListener(sceneListener);
			SceneBiz.loadNormalScenes();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fullScreenHelper.stop();
		SceneBiz.removeListener(sceneListener);
		// The static field is cleared only while it still points at this activity, so another
		// instance's registration is left in place.
		if (DeviceApi.mDeviceApiListener == this) {
			DeviceApi.mDeviceApiListener = null;
		}
	}

	@Override
	public void onDeviceInfo(int count) {
		AppLogger.debug(TAG, "查询到摄像头个数=" + count);
		// The count is handed to DeviceCountRunnable through the main-looper handler, so its work
		// runs on the UI thread whichever thread reports the count.
		handler.post(new DeviceCountRunnable(this, count));
	}

	@Override
	public void OnDestoryListener() {
		// Closes the page once the display reports that it has been destroyed.
		finish();
	}

	@Override
	public void OnSearchRecDataListener(int starttime, int endtime, int length, int index, int end) {
		// end == 0 marks one recorded segment; any other value marks the end of the search. Camera
		// seconds encode local wall-clock time as if it were UTC. At UTC+8 with no DST, starttime
		// 3600 gives 3,600,000 − 28,800,000 = −25,200,000 ms, which reads 01:00:00 in the local
		// zone.
		if (end == 0) {
			// 计算出本地当前时间毫秒值
			// The camera gives seconds: they become milliseconds before the zone offset (in
			// milliseconds) is taken off.
			long start = fromTimezoneMillis(starttime * 1000L);
			long finish = fromTimezoneMillis(endtime * 1000L);
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(start));
			TimeOfDay startTime = new TimeOfDay(getHour(c), getMinute(c), getSecond(c));
			c.setTime(new Date(finish));
			TimeOfDay endTime = new TimeOfDay(getHour(c), getMinute(c), getSecond(c));
			// Only hour, minute and second are kept, so each range is a time of day within the
			// searched date.
			TimeRange range = new TimeRange(startTime, endTime);
			timeRanges.add(range);
			AppLogger.debug(TAG, "OnSearchRecDataListener start=" + startTime.toString()
					+ ", end=" + endTime.toString() + ", index=" + index + ", end=" + end);
		} else {
			// The end of the search goes to the main thread, where the collected ranges are handed
			// over.
			handler.post(new RefreshTask(this));
		}
	}

	/** 将手机本地时间戳(单位:毫秒)转换成摄像头时间戳(单位:毫秒) */
	private long toTimezoneMillis(long millis) {
		Calendar c = Calendar.getInstance();
		// Adds the current zone and DST offsets. At UTC+8, local midnight is 16:00 UTC; adding
		// 28,800,000 ms gives an instant whose UTC reading is 00:00, which is the form the camera
		// uses. Both offsets are read for the present moment, not for the converted instant.
		return millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
	}

	/** 将摄像头时间戳(单位:毫秒)转换成手机本地时间戳(单位:毫秒) */
	private long fromTimezoneMillis(long millis) {
		glVideoDisplay.getVideoIndex();
		Calendar c = Calendar.getInstance();
		return millis - c.get(Calendar.ZONE_OFFSET) - c.get(Calendar.DST_OFFSET);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:// 顶部的后退
			// Both timestamps are set to now, so onKeyDown sees a gap near 0 ms, under 2000, and
			// exits on this single tap unless it first leaves full screen or the exiting tip is
			// already showing.
			lastBackTimes[0] = lastBackTimes[1] = System.currentTimeMillis();
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.iv_display_1:// 手动切换到单屏
			showSingleScreen();
			break;
		case R.id.iv_display_more:// 切换到4分屏或8分屏
			showMultiScreen();
			break;
		case R.id.iv_camera_volume:// 静音/有声
		case R.id.iv_camera_volume_f:
			toggleVolume();
			break;
		case R.id.iv_replay:// 回放模式
		case R.id.iv_replay_f:
			enterPlayback();
			break;
		case R.id.iv_fullscreen:// 切换全屏按钮
		case R.id.iv_fullscreen_f:
			// Only the orientation is toggled here; onConfigurationChanged then rebuilds the
			// layout and controls.
			fullScreenHelper.toggleOrientation();
			break;
		// 回放模式
		case R.id.rl_pre_day:
			previousDay();
			break;
		case R.id.tv_date:
			showDatePicker();
			break;
		case R.id.rl_next_day:
			nextDay();
			break;
		case R.id.iv_playback_cancel:
			exitPlayback();
			break;
		case R.id.view_play_pause:// 播放/暂停
		case R.id.view_play_pause_f:
			// One button toggles between pause and play according to playbackPlaying.
			if (playbackPlaying) {
				pausePlayback();
			} else {
				startPlayback();
			}
			break;
		}
	}

	/** 进入回放模式 */
	private void enterPlayback() {
		// 更新变量
		playbackMode = true;
		// 切换页面
		ViewUtil.setVisibilityIfChanged(controlLayout, GONE);
		ViewUtil.setVisibilityIfChanged(playbackArea, VISIBLE);
		ViewUtil.setVisibilityIfChanged(fullScreenControl, GONE);
		ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, VISIBLE);

		// The play icon is shown because nothing plays until the recording search finishes.
		playPauseView.setBackgroundResource(R.drawable.img_video_playback_play);
		fullScreenPlayPauseView.setBackgroundResource(R.drawable.img_video_playback_play);
		// The small play/pause view appears only in the isLandscape() branch, the same branch
		// onConfigurationChanged treats as the normal layout.
		if (fullScreenHelper.isLandscape()) {
			ViewUtil.setVisibilityIfChanged(playPauseView, VISIBLE);
		} else {
			ViewUtil.setVisibilityIfChanged(playPauseView, GONE);
		}

		// 选择默认日期
		selectedDate = Calendar.getInstance();
		// selectedDate was just reset to now, so formatting new Date() shows the same day.
		dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(new Date()));
		// 关闭正在播放的视频
		currentChannel = glVideoDisplay.getVideoIndex();
		AppLogger.debug(TAG, "mGLVideoDisplay.LockScreen()");
		// Playback shows a single channel, so the display is locked and the split is changed only
		// after the current split mode is saved.
		glVideoDisplay.LockScreen();// 锁住播放界面所有按钮事件
		// Saved before SetSplit(0) so that exitPlayback can restore the earlier layout.
		savedSplitMode = glVideoDisplay.GetSplitMode();
		AppLogger.debug(TAG, "mGLVideoDisplay.SetSplit(0)");
		glVideoDisplay.SetSplit(0);// 回放时只显示单通道
		AppLogger.debug(TAG, "mGLVideoDisplay.CloseVideo(" + currentChannel + ")");
		// The live stream of the current channel is closed before searching; exitPlayback reopens
		// it with OpenVideo.
		glVideoDisplay.CloseVideo(currentChannel);
		// 查询历史录像
		searchRecordings();
	}

	/** 退出回放模式 */
	private void exitPlayback() {
		// 更新变量
		playbackMode = false;
		playbackPlaying = false;
		wasPaused = false;
		// A pending hide is cancelled so the controls are not hidden after playback ends.
		handler.removeCallbacks(hideControlsRunnable);
		// 切换页面
		ViewUtil.setVisibilityIfChanged(controlLayout, VISIBLE);
		ViewUtil.setVisibilityIfChanged(playbackArea, GONE);
		ViewUtil.setVisibilityIfChanged(fullScreenControl, VISIBLE);
		ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, GONE);
		ViewUtil.setVisibilityIfChanged(playPauseView, GONE);

		AppLogger.debug(TAG, "mGLVideoDisplay.UnLockScreen()");
		glVideoDisplay.UnLockScreen();// 解开播放界面所有按钮事件
		// 释放数据
		AppLogger.debug(TAG, "mGLVideoDisplay.StopPlayback(), channel=" + currentChannel
				+ ", index=" + currentChannel);
		// Playback is stopped first, then the live channel is reopened, and the split mode is
		// restored last.
		glVideoDisplay.StopPlayback(currentChannel, currentChannel);
		AppLogger.debug(TAG, "mGLVideoDisplay.OpenVideo(" + 1 + ", " + currentChannel + ")");
		glVideoDisplay.OpenVideo(1, currentChannel);
		// 还原之前的屏幕模式
		AppLogger.debug(TAG, "mGLVideoDisplay.SetSplit(" + savedSplitMode + ")");
		glVideoDisplay.SetSplit(savedSplitMode);
	}
	
	/** 处理屏幕方向切换事件 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The isLandscape() branch builds the normal layout, with the video container 250 dp tall
		// below the title bar; the other branch fills the screen.
		if (fullScreenHelper.isLandscape()) {
			// 恢复默认屏幕
			exitFullScreen();
			// 250 dp is converted to pixels with the display density; at density 3.0 this gives
			// 750 px.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
			LayoutParams p4 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			// The top margin equals the title-bar height, so the video sits directly under the
			// title bar.
			p4.setMargins(0, getResources().getDimensionPixelSize(R.dimen.title_bar_height), 0, 0);
			p4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			videoDisplayContainer.setLayoutParams(p4);

			// 全屏隐藏之类的
			ViewUtil.setVisibilityIfChanged(fullScreenControlArea, GONE);
			// 回放功能开启或关闭
			if (playbackMode) {
				ViewUtil.setVisibilityIfChanged(playPauseView, VISIBLE);
				ViewUtil.setVisibilityIfChanged(playbackArea, VISIBLE);
				ViewUtil.setVisibilityIfChanged(controlLayout, GONE);
			} else {
				ViewUtil.setVisibilityIfChanged(playPauseView, GONE);
				ViewUtil.setVisibilityIfChanged(playbackArea, GONE);
				ViewUtil.setVisibilityIfChanged(controlLayout, VISIBLE);
			}

			// 非全屏模式取消自动隐藏
			handler.removeCallbacks(hideControlsRunnable);
		} else {
			// Full-screen branch: the status bar is hidden and the video container fills the
			// parent.
			enterFullScreen();
			LayoutParams p4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			videoDisplayContainer.setLayoutParams(p4);
			
			ViewUtil.setVisibilityIfChanged(fullScreenControlArea, VISIBLE);
			ViewUtil.setVisibilityIfChanged(playPauseView, GONE);
			if (playbackMode) {
				ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, VISIBLE);
				ViewUtil.setVisibilityIfChanged(fullScreenControl, GONE);
				// 全屏回放模式定时隐藏底部控制栏
				if (playbackPlaying) {
					// The bar is hidden on a timer only while playback runs; when paused it stays
					// visible.
					scheduleHideControls();
				}
			} else {
				ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, GONE);
				ViewUtil.setVisibilityIfChanged(fullScreenControl, VISIBLE);
			}
		}
	}

	/** 退出全屏：恢复状态栏 */
	private void exitFullScreen() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The "fullScreen" preference records whether the flags are applied, so each change is
		// made only once; commit() writes it synchronously.
		if (prefs.getBoolean("fullScreen", false)) {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			prefs.edit().putBoolean("fullScreen", false).commit();
		}
	}

	/** 进入全屏：隐藏状态栏 */
	private void enterFullScreen() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (!prefs.getBoolean("fullScreen", false)) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			prefs.edit().putBoolean("fullScreen", true).commit();
		}
	}
	
	boolean playing;

	/** 播放选中时间点的录像 */
	final void startPlayback() {
		// 检测当前选择的时间点是否存在录像
		TimeOfDay time = timelineSelector.getTime();
		// With no range covering the selected time, only a toast is shown and no state or icon
		// changes.
		if (!isRecordedAt(time)) {
			AppLogger.debug(TAG, "startPlayback() 当前时间点没有录像time=" + time.toString());
			Toast.makeText(context, "当前时间点没有录像", Toast.LENGTH_SHORT).show();
			return;
		}
		// 更改按钮样式
		playPauseView.setBackgroundResource(R.drawable.img_video_playback_pause);
		fullScreenPlayPauseView.setBackgroundResource(R.drawable.img_video_playback_pause);
		// 通知底层播放视频
		Calendar c = Calendar.getInstance();
		// The Calendar starts at the current moment and has its date and time fields overwritten;
		// the leftover milliseconds are dropped by the division by 1000.
		c.set(Calendar.YEAR, getYear(selectedDate));
		c.set(Calendar.MONTH, getMonth(selectedDate));
		c.set(Calendar.DATE, getDay(selectedDate));
		c.set(Calendar.HOUR_OF_DAY, time.getHour());
		c.set(Calendar.MINUTE, time.getMinute());
		c.set(Calendar.SECOND, time.getSecond());
		// For 08:30:15 on the selected day at UTC+8, the shift adds 8 hours, so the seconds value
		// reads 08:30:15 in UTC, matching what the search callback received.
		c.setTimeInMillis(toTimezoneMillis(c.getTimeInMillis()));
		int startSeconds = (int) (c.getTimeInMillis() / 1000L);
		// After a pause, the display is resumed before StartPlayback, which still seeks to the
		// timeline's selected time.
		if (wasPaused) {
			AppLogger.debug(TAG, "之前是暂停播放状态, 调用 mGLVideoDisplay.ResumePlayback(), channel="
					+ currentChannel + ", index=" + currentChannel);
			glVideoDisplay.ResumePlayback(currentChannel, currentChannel);
		}
		AppLogger.debug(TAG, "mGLVideoDisplay.StartPlayback() starttime=" + startSeconds
				+ ", channel=" + currentChannel + ", index=" + currentChannel);
		glVideoDisplay.StartPlayback(startSeconds, currentChannel, currentChannel);
		// 更新变量
		playbackPlaying = true;
		wasPaused = false;
		AppLogger.debug(TAG, "开始播放, index=" + currentChannel);
		// 定时隐藏底部重播栏
		if (!fullScreenHelper.isLandscape()) {
			ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, VISIBLE);
			scheduleHideControls();
		}
	}
	
	/** 是否存在选中时间对应的录像 */
	private boolean isRecordedAt(TimeOfDay time) {
		boolean recorded = false;
		for (TimeRange range : timeRanges) {
			TimeOfDay tStart = range.getStart();
			TimeOfDay tEnd = range.getEnd();
			// Both ends are inclusive: for 10:00:00–10:05:00, a time of 10:05:00 counts as
			// recorded. An empty list gives false.
			if (tStart.compareTime(time) <= 0 && tEnd.compareTime(time) >= 0) {
				recorded = true;
				break;
			}
		}
		return recorded;
	}

	/** 暂停播放当前的视频 */
	final void pausePlayback() {
		// When nothing is playing this does nothing, so wasPaused is set only after a real pause.
		if (playbackPlaying) {
			// 更改按钮样式
			playPauseView.setBackgroundResource(R.drawable.img_video_playback_play);
			fullScreenPlayPauseView.setBackgroundResource(R.drawable.img_video_playback_play);
	
			AppLogger.debug(TAG, "mGLVideoDisplay.PausePlayback(), channel=" + currentChannel
					+ ", index=" + currentChannel);
			glVideoDisplay.PausePlayback(currentChannel, currentChannel);
			// 更新变量
			playbackPlaying = false;
			wasPaused = true;
			AppLogger.debug(TAG, "暂停播放, index=" + currentChannel);
			// The pending hide is cancelled so the controls stay visible while paused.
			handler.removeCallbacks(hideControlsRunnable);
		}
	}

	private int getYear(Calendar selectedDate2) {
		return selectedDate2.get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is zero-based; DatePickerDialog and startPlayback both take it in that form,
	 * so no conversion is made.
	 */
	private int getMonth(Calendar selectedDate2) {
		return selectedDate2.get(Calendar.MONTH);
	}

	final int getDay(Calendar selectedDate2) {
		return selectedDate2.get(Calendar.DATE);
	}

	private int getHour(Calendar c) {
		return c.get(Calendar.HOUR_OF_DAY);
	}

	private int getMinute(Calendar c) {
		return c.get(Calendar.MINUTE);
	}

	private int getSecond(Calendar c) {
		return c.get(Calendar.SECOND);
	}

	/** 选择前一天 */
	private void previousDay() {
		// Calendar.add adjusts the larger fields, so stepping back from January 1 lands on
		// December 31 of the previous year; refreshDate then searches the new day.
		selectedDate.add(Calendar.DAY_OF_YEAR, -1);
		refreshDate();
	}

	/** 选择后一天 */
	private void nextDay() {
		selectedDate.add(Calendar.DAY_OF_YEAR, 1);
		refreshDate();
	}

	/** 显示日期选择控件 */
	private void showDatePicker() {
		// The dialog opens at the currently selected year, zero-based month and day.
		new DatePickerDialog(this, new DatePickListener(this), getYear(selectedDate),
				getMonth(selectedDate), getDay(selectedDate)).show();
	}

	/** 更新界面UI */
	final void refreshDate() {
		dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(new Date(selectedDate.getTimeInMillis())));
		// Every date change starts a fresh search, which clears the previous day's ranges.
		searchRecordings();
	}

	/** 手动切换到单屏 */
	private void showSingleScreen() {
		singleScreenIcon.setBackgroundResource(R.drawable.img_camera_1_display);
		// Only a split value of 1 (2 to 4 pages) selects the four-screen icon; 0 and 3 both select
		// the eight-screen icon.
		if (getSplitCount() == 1) {
			multiScreenIcon.setBackgroundResource(R.drawable.img_camera_4_display_gray);
		} else {
			multiScreenIcon.setBackgroundResource(R.drawable.img_camera_8_display_gray);
		}
		glVideoDisplay.SetSplit(0);
	}

	/** 切换到4分屏或8分屏 */
	private void showMultiScreen() {
		singleScreenIcon.setBackgroundResource(R.drawable.img_camera_1_display_gray);
		int index = getSplitCount();
		if (index == 1) {
			multiScreenIcon.setBackgroundResource(R.drawable.img_camera_4_display);
		} else {
			multiScreenIcon.setBackgroundResource(R.drawable.img_camera_8_display);
		}
		// The split value from getSplitCount goes straight to the display; for example, pageCount
		// 3 gives split 1.
		glVideoDisplay.SetSplit(index);
	}

	/**
	 * 获取摄像头页数对应的屏幕模式
	 * <table border="1">
	 * <tr><th>摄像头个数</th><th>返回值</th></tr>
	 * <tr><td>1</td><td>0</td></tr>
	 * <tr><td>2,3,4</td><td>1</td></tr>
	 * <tr><td>其它</td><td>3</td></tr>
	 * </table>
	 */
	final int getSplitCount() {
		// A pageCount of 0, as before the device count arrives, falls through to 3.
		int index = 3;
		if (pageCount == 1) {
			index = 0;
		} else if (pageCount > 1 && pageCount <= 4) {
			index = 1;
		}
		return index;
	}

	/** 打开/关闭声音 */
	private void toggleVolume() {
		// audioOn and both volume icons change together, so the normal and full-screen controls
		// always show the same state.
		if (audioOn) {
			glVideoDisplay.StopAudio();
			volumeIcon.setImageResource(R.drawable.img_camera_volume_off);
			fullScreenVolumeIcon.setImageResource(R.drawable.img_camera_volume_off_f);
			audioOn = false;
		} else {
			glVideoDisplay.PlayAudio();
			volumeIcon.setImageResource(R.drawable.img_camera_volume_on);
			fullScreenVolumeIcon.setImageResource(R.drawable.img_camera_volume_on_f);
			audioOn = true;
		}
	}

	/** 显示摄像头视频 */
	final void connectVideos() {
		// Set before connecting so that disconnectVideos tears the pages down on exit.
		connected = true;
		// 设置视频页数
		glVideoDisplay.SetAllPage(pageCount);
		// 多屏显示视频
		showMultiScreen();
		// 逐个连接视频分页
		for (int i = 0; i < pageCount; i++) {
			// Each page i from 0 to pageCount − 1 connects with the camera ID and credentials
			// joined as "user:password", using i as its index.
			glVideoDisplay.ConnectVideo(camera.getCameraID(), camera.getUserName() + ":"
					+ camera.getPassword(), i, 1, i, true);
		}
	}
	
	/** 释放摄像头视频 */
	private void disconnectVideos() {
		// Pages are disconnected only if connectVideos ran, and with the same pageCount loop
		// bound.
		if (connected) {
			for (int i = 0; i < pageCount; i++) {
				glVideoDisplay.DisConnectVideo(i, 1, i);
			}
		}
	}

	/* *************** 开关场景列表 *************** */

	/** 过滤场景集合中的其它类型的场景，并去掉位置类型为2的项 */
	List<RoomItem> filterSceneServices(List<BaseService> list) {
		// A null list yields an empty service list; only services whose scene_type is 1 are kept.
		List<BaseService> services = new ArrayList<BaseService>();
		if (list != null) {
			for (BaseService s : list) {
				if (s.scene_type == 1) {
					services.add(s);
				}
			}
		}
		List<RoomItem> items = SceneBiz.buildSceneItems(context, services);
		for (int i = 0; i < items.size(); i++) {
			RoomItem room = items.get(i);
			// After a removal, i steps back so the element that shifted into slot i is also
			// checked. With positions [2, 2, 1], both 2s are removed and [1] remains.
			if (room.getPosition() == 2) {
				items.remove(i);
				i--;
			}
		}
		return items;
	}

	private void clearTimeline() {
		// Clearing is posted, so it runs after the current call returns, while searchRecordings
		// continues synchronously.
		handler.post(new ClearTimelineRunnable(this));
	}

	final void refreshTimelineView() {
		handler.post(new ShowTimelineRunnable(this));
	}

	/** 搜索选中日期当天的录像 */
	private void searchRecordings() {
		// Results append to timeRanges, so the list and both timelines are emptied before a new
		// search.
		clearTimeline();
		timeRanges.clear();
		timelineSelector.setTimeDurations(null);
		fullScreenTimeline.setTimeDurations(null);
		// The hour, minute and second are zeroed (milliseconds are not), so the search starts at
		// the selected day's midnight.
		selectedDate.set(Calendar.HOUR_OF_DAY, 0);
		selectedDate.set(Calendar.MINUTE, 0);
		selectedDate.set(Calendar.SECOND, 0);
		AppLogger.debug(TAG, "startSearchVideo() startTime="
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
						.format(new Date(selectedDate.getTimeInMillis())));
		// At UTC+8, local midnight shifted by +8 hours gives a seconds value that reads 00:00 in
		// UTC, the camera's form.
		int startSeconds = (int) (toTimezoneMillis(selectedDate.getTimeInMillis()) / 1000L);
		AppLogger.debug(TAG, "mGLVideoDisplay.SearchRec() startTime=" + startSeconds
				+ ", channel=" + currentChannel + ", index=" + currentChannel);
		// 搜索一整天(86400秒)
		glVideoDisplay.SearchRec(startSeconds, 86400 + startSeconds, currentChannel, currentChannel);
	}

	/** 录像搜索结束：更新时间轴并从最早的录像开始播放 */
	final void onSearchFinished() {
		// Both timelines get the list before it is sorted. Sorting then puts the earliest segment
		// at index 0, and its start lies inside its own range, so startPlayback passes its
		// isRecordedAt check.
		timelineSelector.setTimeDurations(timeRanges);
		// Both timelines are given the same list object that is sorted in place below.
		fullScreenTimeline.setTimeDurations(timeRanges);
		if (!timeRanges.isEmpty()) {
			Collections.sort(timeRanges, new TimeRangeComparator(this));
			TimeRange first = timeRanges.get(0);
			timelineSelector.setSelectedTime(first.getStart());
			fullScreenTimeline.setSelectedTime(first.getStart());
			AppLogger.debug(TAG, "搜索完成");
			// startPlayback reads the time from timelineSelector, which was just set to the first
			// segment's start.
			startPlayback();
		} else {
			Toast.makeText(context, "未搜索到录像", Toast.LENGTH_SHORT).show();
		}
		// The timeline view is refreshed whether or not any recordings were found.
		refreshTimelineView();
	}

	/* *************** DeviceApiListener接口回调相关方法 *************** */

	/** 查询当前摄像头中有多少个绑定的摄像头 */
	private void requestCameraCount() {
		// The answer comes back through onDeviceInfo, or through onFaile on error.
		DeviceApi.getDeviceChannelCount(camera.getCameraID());
	}

	@Override
	public void onFaile(int requestId) {
		AppLogger.error(TAG, "getCameraNums() failed. code=" + requestId);
		// Each failure sends the same query again at once, so requests repeat until one succeeds.
		requestCameraCount();
	}
	
	/* *************** 摄像头SDK相关方法 *************** */

	@Override
	public void onDoubleClick(int arg1, int arg2, int index, boolean arg4, int arg5, int currSelectedDisplay) {
		AppLogger.debug(TAG, "currSelectedDisplay=" + currSelectedDisplay + ", PAGE=" + glVideoDisplay.GetPage());
		// The tapped display index is handed to CameraStateTask on the main thread.
		handler.post(new CameraStateTask(this, index));
	}

	@Override
	public void onSingleClick(int arg0, int arg1, int arg2, boolean arg3, int playbackid, int currSelectedDisplay) {
		// 只有全屏且回放播放中时，才有响应
		AppLogger.debug(TAG, "onSingleClick() mIsPlaybackPlaying=" + playbackPlaying);
		// A tap toggles the full-screen playback bar, and showing it restarts the 4000 ms hide
		// timer.
		if (!fullScreenHelper.isLandscape() && playbackPlaying) {
			if (fullScreenPlaybackLayout.getVisibility() == VISIBLE) {
				ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, GONE);
			} else {
				ViewUtil.setVisibilityIfChanged(fullScreenPlaybackLayout, VISIBLE);
				scheduleHideControls();
			}
		}
	}

	/** 定时隐藏底部控制条 */
	private void scheduleHideControls() {
		// Removing first keeps a single pending hide, so the bar hides 4000 ms after the most
		// recent call.
		handler.removeCallbacks(hideControlsRunnable);
		handler.postDelayed(hideControlsRunnable, 4000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and other keys go to the default handling. When
		// isLandscape() is false the code treats the screen as full screen, so back first leaves
		// full screen. Otherwise two presses within 2000 ms start the exit, and presses while the
		// exiting tip is shown are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!fullScreenHelper.isLandscape()) {
				fullScreenHelper.toggleOrientation();
			} else if (exitingTipView.getVisibility() != VISIBLE) {
				// Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the
				// toast, and 2500 ms becomes the base for the next press.
				lastBackTimes[0] = lastBackTimes[1];
				lastBackTimes[1] = System.currentTimeMillis();
				if (lastBackTimes[1] - lastBackTimes[0] < 2000) {
					ViewUtil.setVisibilityIfChanged(exitingTipView, VISIBLE);
					disconnectVideos();
					// The exiting tip stays visible afterwards, so any further back presses are
					// ignored.
					glVideoDisplay.DestroyManager();
				} else {
					Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScale(ScaleGestureDetector arg0) {
	}

	@Override
	public void onScroll() {
	}

	@Override
	public void onPageChange(int arg0, int arg1, int arg2, boolean arg3, int arg4, int arg5) {
	}

	/** 通知拿到GLVideoDisplay的句柄，可以对摄像头进行操作了 */
	@Override
	public void onGLVideoSurfaceCreate() {
		// Work on the display is posted to the main thread once the surface exists.
		handler.post(new SurfaceCreatedRunnable(this));
	}

}
