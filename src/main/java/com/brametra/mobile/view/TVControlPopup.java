/*
 * Builds a floating TV control panel from a layout and keeps it in step with TVMgr's shared play
 * status. show() builds the views once, picks the layout and animation from AppRuntime.enabled and
 * the play state, registers tvListener, dims the activity and locks the controls. When the user is
 * logged in and the center is online, it also draws the state, shows the popup and starts a status
 * query. Its package-private fields are read and written by helper listener and task classes,
 * which call refreshState, enableControls and disableControls. refreshState redraws everything
 * from TVMgr.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

/**
 * TV控制面板弹出窗口
 */
public class TVControlPopup {
	private final String LOG_TAG = "BoxControlPopWin";
	/** 最大进度 */
	private final int maxProgress = 100;
	/** 最大音量 */
	private final int maxVolume = 100;

	/** 全局的上下文 */
	Context context;

	private RelativeLayout videoInfoLayout;
	/**
	 * show() makes controlLayout3 visible only when AppRuntime.enabled is set; controlLayout8 is
	 * set to GONE in both branches.
	 */
	private RelativeLayout controlLayout3;
	private LinearLayout controlLayout8;

	private ImageButton muteButton, volumeUpButton, volumeDownButton;
	/**
	 * Only one of the pair is visible at a time, chosen from the playing flag in refreshState and
	 * swapped by the pause and stop listeners.
	 */
	ImageButton playButton, pauseButton;
	private ImageButton stopButton;

	/** 开关按钮 */
	private ImageButton powerButton;
	/** 信号源布局 */
	private RelativeLayout signalUpLayout, signalDownLayout;
	/** 信号图标 */
	ImageView signalUpIcon, signalDownIcon;
	/** 信号文本 */
	TextView signalUpText, signalDownText;

	/** 电视控制名称或提示文本 */
	private TextView remoteNameText;
	/** 正放映的节目 */
	private TextView remoteVideoName;
	/**
	 * At most one of the two icons is visible: userVideoIcon when videoType is "user_video",
	 * remoteVideoIcon for any other non-null type.
	 */
	ImageView remoteVideoIcon;
	ImageView userVideoIcon;
	/**
	 * Set from AppRuntime.videoControlName at init and on every refresh; hidden when the center
	 * device is a TV.
	 */
	private TextView boxRemoteNameText;

	/** 关闭弹窗布局 */
	private RelativeLayout closeLayout;

	/** 控制电视播放的核心对象 */
	BoxControl boxControl;

	/** 当前播放的时间文本 */
	String currentTimeText;

	/**
	 * Shows "current / total" minutes. It is written by updateTimeText, and directly by show()
	 * when the status query does not run.
	 */
	private TextView timeText;

	/**
	 * refreshState sets the range to 0..100, so progress is a percentage of the video.
	 */
	SeekBar videoSeek;
	private SeekBar volumeSeek;

	/**
	 * Shown only in the playing state, with noVideoLayout given the opposite visibility.
	 */
	RelativeLayout videoInfoPanel;
	LinearLayout noVideoLayout;

	 
	/**
	 * Overlay that is visible while waiting on a status query or a box command. The TVPlayCallback
	 * tasks and PopupProgressListener hide it.
	 */
	RelativeLayout progressLayout;

	private View popupView;
	/**
	 * Stays null until the first show(). That null is what triggers initViews, and refreshState
	 * checks it before calling update().
	 */
	public PopupWindow popupWindow;

	/**
	 * Stores the context only. Views are built lazily in show(), so refreshState, enableControls
	 * and disableControls need show() to have run first.
	 */
	public TVControlPopup(Context context) {
		this.context = context;
	}

	/**
	 * 修改背景透明值
	 * @param activity
	 * @param alpha 透明值
	 */
	final void setWindowAlpha(Activity activity, float alpha) {
		// Sets alpha on the whole activity window's attributes and ignores a null activity. show()
		// passes 0.7 to dim the screen behind the popup.
		WindowManager.LayoutParams lp;
		if (null != activity) {
			lp = activity.getWindow().getAttributes();
			lp.alpha = alpha;
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * In the playing state, the icon, title, buttons, seek bars and minutes come from BizResult.
	 * Any other state shows the no-video layout with progress and minutes zeroed, but the stored
	 * volume is kept.
	 */
	final void refreshState() {
		// The shared status object that the listeners also write into.
		BizResult playStatus = TVMgr.getPlayingStatus();
		/** 设置音量最大值，进度最大值 */
		volumeSeek.setMax(maxVolume);
		videoSeek.setMax(maxProgress);

		// Re-read on every refresh, so a renamed control shows without rebuilding the views.
		boxRemoteNameText.setText(AppRuntime.videoControlName);

		/** 电视机状态为 播放 */
		if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAYING) {
			// A null videoType hides both icons but still shows the title and info panel.
			if (playStatus.videoType != null) {
				/** 电视播放的是用户的视频 */
				if (playStatus.videoType.equals("user_video")) {
					// A URL of five characters or fewer counts as absent. For example, "abcde"
					// sets tv_icon directly instead of loading the URL.
					if (playStatus.imageUrl != null
							&& playStatus.imageUrl.length() > 5) {
						ImageLoader.loadImageWithPlaceholder(userVideoIcon,
								playStatus.imageUrl,
								R.drawable.tv_icon);
					} else {
						ImageLoader.setImageResource(userVideoIcon,
								R.drawable.tv_icon);
					}
					ViewUtil.setVisibilityIfChanged(userVideoIcon,
							View.VISIBLE);
					ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
							View.GONE);
				} else { // 用户电视播放的是自己的视频
					// Unlike the user branch, the loading placeholder (common_movie_place_holder)
					// and the no-URL fallback (default_film_img) are different drawables.
					if (playStatus.imageUrl != null
							&& playStatus.imageUrl.length() > 5) {
						ImageLoader.loadImageWithPlaceholder(remoteVideoIcon,
								playStatus.imageUrl,
								R.drawable.common_movie_place_holder);
					} else {
						ImageLoader.setImageResource(remoteVideoIcon,
								R.drawable.default_film_img);
					}
					ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
							View.VISIBLE);
					ViewUtil.setVisibilityIfChanged(userVideoIcon,
							View.GONE);
				}
			} else {
				ViewUtil.setVisibilityIfChanged(userVideoIcon, View.GONE);
				ViewUtil.setVisibilityIfChanged(remoteVideoIcon, View.GONE);
			}

			/** 播放的视频名称 */
			remoteVideoName.setText(playStatus.title);
			
			/** 显示视频信息面板 */
			ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(noVideoLayout, View.GONE);
			
			// While the TV is playing, the pause button is offered; when it is paused, the play
			// button is offered.
			if (playStatus.playing) {
				ViewUtil.setVisibilityIfChanged(playButton, View.GONE);
				ViewUtil.setVisibilityIfChanged(pauseButton, View.VISIBLE);
			} else {
				ViewUtil.setVisibilityIfChanged(playButton, View.VISIBLE);
				ViewUtil.setVisibilityIfChanged(pauseButton, View.GONE);
			}

			/** 设置进度条, 音量条的值 */
			volumeSeek.setProgress(playStatus.volume);
			// A percentage, matching maxProgress. videoSeek's listener echoes it back into
			// playStatus.progress.
			videoSeek.setProgress(playStatus.progress);
			
			// 播放时长
			totalTimeText = playStatus.totalMinutes + " 分钟";
			currentTimeText = playStatus.currentMinutes + " 分钟";
			// Both text fields must be assigned first, because updateTimeText joins them as
			// "current / total".
			updateTimeText();
		} else { 
			/** 隐藏视频信息面板，显示无视频布局 */
			ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.GONE); 
			ViewUtil.setVisibilityIfChanged(noVideoLayout, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(remoteVideoIcon, View.GONE);
			ViewUtil.setVisibilityIfChanged(userVideoIcon, View.GONE);
			
			ViewUtil.setVisibilityIfChanged(playButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(pauseButton, View.GONE);
			
			/** 设置音量条的值 */
			volumeSeek.setProgress(playStatus.volume);
			/** 设置进度条值为0 */
			videoSeek.setProgress(0);
			// Zeroed for the no-video state, e.g. the label reads "0 分钟 / 0 分钟".
			totalTimeText = "0 分钟";
			currentTimeText = "0 分钟"; 
			updateTimeText();
		}
		// update() re-lays out the popup after the visibility changes above.
		if (popupWindow != null) {
			popupWindow.update();
		}
	}

	/**
	 * 初始化界面
	 * 
	 * @param activity
	 */
	private void initViews(Activity activity) {
		// The layout is inflated with no parent, and its size comes from the PopupWindow built
		// below.
		popupView = View.inflate(context, R.layout.popwin_tv_play_control, null);
		
		// 初始化控制盒子电视的对象
		boxControl = new BoxControl(context);
		// Commands sent through boxControl report back here, which shows or hides the overlay and
		// locks or unlocks the controls.
		boxControl.setListener(new PopupProgressListener(this));
		
		progressLayout = (RelativeLayout) popupView.findViewById(R.id.progress);
		// Starts hidden; show() makes it visible only when it starts a status query.
		progressLayout.setVisibility(View.GONE);

		ImageButton backImageButton = (ImageButton) popupView
				.findViewById(R.id.ImageButton1);
		// The back arrow is wired to DismissClickListener.
		backImageButton.setOnClickListener(new DismissClickListener(this));

		remoteVideoIcon = (ImageView) popupView
				.findViewById(R.id.remote_video_icon);
		remoteVideoName = (TextView) popupView
				.findViewById(R.id.remote_video_name);

		remoteNameText = (TextView) popupView.findViewById(R.id.tv_remote_name);
		timeText = (TextView) popupView.findViewById(R.id.videoSeek_time_text);
		controlLayout3 = (RelativeLayout) popupView
				.findViewById(R.id.remote_control_Layout3);
		controlLayout8 = (LinearLayout) popupView
				.findViewById(R.id.remote_control_Layout8);

		remoteVideoIcon = (ImageView) popupView
				.findViewById(R.id.remote_video_icon);
		userVideoIcon = (ImageView) popupView.findViewById(R.id.user_video_icon);

		boxRemoteNameText = (TextView) popupView
				.findViewById(R.id.box_remote_name);
		boxRemoteNameText.setText(AppRuntime.videoControlName);

		videoInfoLayout = (RelativeLayout) popupView
				.findViewById(R.id.video_info_layout);

		videoInfoPanel = (RelativeLayout) popupView
				.findViewById(R.id.rlayout_video_info);
		noVideoLayout = (LinearLayout) popupView
				.findViewById(R.id.llayout_no_video);

		/** 开关按钮, 上信号源布局, 上信号源图标, 上信号源文本, 下信号源布局, 下信号源图标, 下信号源文本, 静音按钮, 音量增按钮, 音量减按钮 */
		powerButton = (ImageButton) popupView.findViewById(R.id.box_power_btn);
		signalUpLayout = (RelativeLayout) popupView
				.findViewById(R.id.box_signal_btn_up);
		signalUpIcon = (ImageView) popupView.findViewById(R.id.iv_box_signal_up);
		signalUpText = (TextView) popupView.findViewById(R.id.tv_box_signal_up);
		signalDownLayout = (RelativeLayout) popupView
				.findViewById(R.id.box_signal_btn_down);
		signalDownIcon = (ImageView) popupView
				.findViewById(R.id.iv_box_signal_down);
		signalDownText = (TextView) popupView
				.findViewById(R.id.tv_box_signal_down);
		muteButton = (ImageButton) popupView.findViewById(R.id.box_mute_btn);
		volumeUpButton = (ImageButton) popupView
				.findViewById(R.id.box_volume_up_btn);
		volumeDownButton = (ImageButton) popupView
				.findViewById(R.id.box_volume_down_btn);

		/** 播放， 暂停， 停止 按钮 */
		playButton = (ImageButton) popupView
				.findViewById(R.id.box_control_play_btn);
		pauseButton = (ImageButton) popupView
				.findViewById(R.id.box_control_pause_btn);
		stopButton = (ImageButton) popupView
				.findViewById(R.id.box_control_stop_btn);

		/** 进度条, 音量条 */
		videoSeek = (SeekBar) popupView.findViewById(R.id.videoSeek);
		volumeSeek = (SeekBar) popupView.findViewById(R.id.volumeSeek);

		closeLayout = (RelativeLayout) popupView
				.findViewById(R.id.box_control_close);

		// The popup is sized to wrap its content and constructed non-focusable, then made
		// focusable below.
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		// A background drawable is set so that outside-touch dismissal works on older Android
		// releases. PopupWindow ignores outside touches without a background there.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		powerButton.setOnClickListener(new PowerClickListener(this));

		// The signal rows use touch listeners rather than click listeners: down is wired to
		// SourceTouchListener and up to ChannelUpTouchListener.
		signalDownLayout.setOnTouchListener(new SourceTouchListener(this));
		signalUpLayout.setOnTouchListener(new ChannelUpTouchListener(this));

		// 设置 音量和静音 点击事件
		muteButton.setOnClickListener(new MuteClickListener(this));
		volumeUpButton.setOnClickListener(new VolumeUpClickListener(this));
		volumeDownButton.setOnClickListener(new VolumeDownClickListener(this));

		// 设置 继续播放, 暂停播放, 停止播放的点击事件
		playButton.setOnClickListener(new ReplayClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));

		// 设置进度条, 音量调整的滑动事件
		videoSeek.setOnSeekBarChangeListener(new VideoSeekListener(this));
		volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		// 设置音量的初始化值
		TVMgr.getPlayingStatus().volume = AppPreferences.getMediaVolume();
		
		// Created once here, then added to TVMgr on every show().
		tvListener = new TVPlayCallback(this);
		// The activity is passed along with this popup to the dismiss listener.
		popupWindow.setOnDismissListener(new PopupDismissListener(this, activity)); 
	}

	/** 禁用播放控制按钮 */
	final void disableControls() {
		/** 上下信号源, 音量, 播放控制, 开关按钮 */
		powerButton.setEnabled(false);
		// Locks all eleven controls: power, two signal rows, three volume buttons, play, pause,
		// stop and both seek bars. enableControls must keep the same list.
		signalDownLayout.setEnabled(false);
		signalUpLayout.setEnabled(false);

		muteButton.setEnabled(false);
		volumeUpButton.setEnabled(false);
		volumeDownButton.setEnabled(false);

		playButton.setEnabled(false);
		pauseButton.setEnabled(false);
		stopButton.setEnabled(false);

		videoSeek.setEnabled(false);
		volumeSeek.setEnabled(false);
	}

	/** 启用播放控制按钮 */
	final void enableControls() {
		/** 上下信号源, 音量, 播放控制, 开关按钮 */
		powerButton.setEnabled(true);
		// Mirrors disableControls control for control, so a control added to one must be added to
		// the other.
		signalDownLayout.setEnabled(true);
		signalUpLayout.setEnabled(true);

		muteButton.setEnabled(true);
		volumeUpButton.setEnabled(true);
		volumeDownButton.setEnabled(true);

		playButton.setEnabled(true);
		pauseButton.setEnabled(true);
		stopButton.setEnabled(true);

		videoSeek.setEnabled(true);
		volumeSeek.setEnabled(true);
	}

	/** 总时长的文本 */
	private String totalTimeText;

	/** 更新播放时间文本 */
	public void updateTimeText() {
		// For example, "12 分钟" and "90 分钟" give "12 分钟 / 90 分钟".
		timeText.setText(currentTimeText + " / " + totalTimeText);
	}

	/**
	 * Once set, show() returns at once on later calls.
	 */
	boolean shown = false;

	public void show(Activity activity) {
		// A repeat call skips all the work below, including listener registration and dimming.
		if (shown) {
			return;
		}
		shown = true;

		// Views, the box control and the listeners are created only on the first show.
		if (popupWindow == null) {
			initViews(activity);
		}

		// AppRuntime.enabled selects the animation pair: TVControllerAnimation4 or 2 when set,
		// TVControllerAnimation3 or TVControllerAnimation when not. It also decides
		// controlLayout3's visibility.
		if (AppRuntime.enabled) {

			/** 显示电视控制面板 */
			ViewUtil.setVisibilityIfChanged(controlLayout3, View.VISIBLE);
			/** 隐藏盒子控制面板 */
			ViewUtil.setVisibilityIfChanged(controlLayout8, View.GONE);

			/** 设置窗口动画 */
			if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAYING) {
				// 播放状态
				if (TVMgr.getPlayingStatus().videoType != null) {
					// Only visibilities are set here. Images and the title are filled in by
					// refreshState, which runs only on the logged-in path below.
					if (TVMgr.getPlayingStatus().videoType.equals("user_video")) {
						ViewUtil.setVisibilityIfChanged(userVideoIcon,
								View.VISIBLE);
						ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
								View.GONE);
					} else {
						ViewUtil.setVisibilityIfChanged(userVideoIcon,
								View.GONE);
						ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
								View.VISIBLE);
					}
				}
				ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.VISIBLE);
				ViewUtil.setVisibilityIfChanged(noVideoLayout, View.GONE);
				// Set before showAtLocation, because a PopupWindow takes its animation style when
				// it is next shown.
				popupWindow.setAnimationStyle(R.style.TVControllerAnimation4);
			} else {// 停止状态，盒子无视频播放
				ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.GONE); 
				ViewUtil.setVisibilityIfChanged(noVideoLayout, View.VISIBLE); 
				ViewUtil.setVisibilityIfChanged(remoteVideoIcon, View.GONE);
				ViewUtil.setVisibilityIfChanged(userVideoIcon, View.GONE);
				popupWindow.setAnimationStyle(R.style.TVControllerAnimation2);
			}
		} else {  
			/** 不显示电视播放控制面板 */
			ViewUtil.setVisibilityIfChanged(controlLayout3, View.GONE);
			/** 不显示盒子控制面板 */
			ViewUtil.setVisibilityIfChanged(controlLayout8, View.GONE); 

			/** 设置窗口动画 */
			if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAYING) {
				// 播放状态
				if (TVMgr.getPlayingStatus().videoType != null) {
					if (TVMgr.getPlayingStatus().videoType.equals("user_video")) {
						ViewUtil.setVisibilityIfChanged(userVideoIcon,
								View.VISIBLE);
						ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
								View.GONE);
					} else {
						ViewUtil.setVisibilityIfChanged(userVideoIcon,
								View.GONE);
						ViewUtil.setVisibilityIfChanged(remoteVideoIcon,
								View.VISIBLE);
					}
				}
				ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.VISIBLE);
				ViewUtil.setVisibilityIfChanged(noVideoLayout, View.GONE);
				popupWindow.setAnimationStyle(R.style.TVControllerAnimation3);
			} else {// 停止状态，盒子无视频播放
				ViewUtil.setVisibilityIfChanged(videoInfoPanel, View.GONE); 
				ViewUtil.setVisibilityIfChanged(noVideoLayout, View.VISIBLE);
				ViewUtil.setVisibilityIfChanged(remoteVideoIcon, View.GONE);
				ViewUtil.setVisibilityIfChanged(userVideoIcon, View.GONE);
				popupWindow.setAnimationStyle(R.style.TVControllerAnimation);
			}
		}
		// Registered before the status query starts, so the query's results reach tvListener.
		TVMgr.addListener(tvListener);
		// 0.7 dims the activity behind the panel.
		setWindowAlpha(activity, 0.7f);

		// Controls stay locked until a TVPlayCallback task or PopupProgressListener.onCancel
		// unlocks them. On the not-logged-in or offline path below, nothing here unlocks them.
		disableControls();

		// 检测登录
		if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
			// The close hint is hidden because the panel is usable. State is drawn before the
			// popup appears, and the overlay then covers the panel until the query answers.
			ViewUtil.setVisibilityIfChanged(closeLayout, View.GONE);

			remoteNameText.setText(AppRuntime.tvControlName);

			refreshState();
			popupWindow.showAtLocation(popupView, Gravity.RIGHT | Gravity.TOP,
					10, 5);
			popupWindow.showAsDropDown(popupView);

			// Results arrive through tvListener, which posts the tasks that hide the overlay.
			TVMgr.startPlayingStatusQuery();
			ViewUtil.setVisibilityIfChanged(progressLayout, View.VISIBLE);
		} else {
			ViewUtil.setVisibilityIfChanged(closeLayout, View.VISIBLE);
			// Not being logged in is checked first. An offline center also triggers refreshMainUi
			// before its message is set.
			if (!UserSession.isLoggedIn()) {
				remoteNameText.setText("登录后可控制您的电视");
			} else if (!WiseDevMgr.isCenterOnline()) {
				WiseDevMgr.refreshMainUi();
				remoteNameText.setText("主机上线后才可控制您的电视");
			} else {
				remoteNameText.setText("登录后可控制您的电视");
			}
			// Written directly because refreshState is not called on this path.
			timeText.setText("0 分钟" + " / " + "0 分钟");

			popupWindow.showAtLocation(popupView, Gravity.RIGHT | Gravity.TOP,
					10, 5);
		}

		/** 是否显示红外切换底部的布局 */
		View remoteControlTv = popupView.findViewById(R.id.tv_remote_name);
		View remoteControlLayout1 = popupView
				.findViewById(R.id.remote_control_Layout1);
		View remoteControlLayout3 = popupView
				.findViewById(R.id.remote_control_Layout3);
		View remoteControlLine2 = popupView
				.findViewById(R.id.remote_control_line2);
		// The bottom rows follow the device. A current TV device shows everything. A TV center
		// hides layout1, line2 and the box name, and keeps layout3. With neither, the remote rows
		// are hidden but the volume buttons stay.
		if (DeviceManager.getCurrentTvDevice() != null) {
			ViewUtil.setVisibilityIfChanged(remoteControlTv, View.VISIBLE);
			ViewUtil
					.setVisibilityIfChanged(remoteControlLayout1, View.VISIBLE);
			ViewUtil
					.setVisibilityIfChanged(remoteControlLayout3, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(muteButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeUpButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeDownButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(remoteControlLine2, View.VISIBLE);
		} else if (WiseDevMgr.isCenterTv()) {
			ViewUtil.setVisibilityIfChanged(remoteControlTv, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(remoteControlLayout1, View.GONE);
			ViewUtil
					.setVisibilityIfChanged(remoteControlLayout3, View.VISIBLE);
			// INVISIBLE keeps the space of the mute and volume-up buttons in the layout, while
			// volume-down and line2 collapse with GONE.
			ViewUtil.setVisibilityIfChanged(muteButton, View.INVISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeUpButton, View.INVISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeDownButton, View.GONE);
			ViewUtil.setVisibilityIfChanged(remoteControlLine2, View.GONE);
			ViewUtil.setVisibilityIfChanged(boxRemoteNameText, View.GONE);
		} else {
			ViewUtil.setVisibilityIfChanged(remoteControlTv, View.GONE);
			ViewUtil.setVisibilityIfChanged(remoteControlLayout1, View.GONE);
			ViewUtil.setVisibilityIfChanged(remoteControlLayout3, View.GONE);
			ViewUtil.setVisibilityIfChanged(remoteControlLine2, View.GONE);
			ViewUtil.setVisibilityIfChanged(muteButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeUpButton, View.VISIBLE);
			ViewUtil.setVisibilityIfChanged(volumeDownButton, View.VISIBLE);
		}
	}
	/**
	 * Built in initViews and handed to TVMgr.addListener in show().
	 */
	TVStateListener tvListener; 
}
