/*
 * Drives a control screen for one networked speaker: onCreate resolves the device from the
 * launching intent, wires the playback buttons and seek bars, registers a song broadcast receiver
 * and starts a background refresh. updatePlayingInfo is the single place that redraws the screen
 * from the shared device object's music_status, music_type and volume fields. Playback commands go
 * through MusicCommands only after checkDeviceOnline passes, and their callbacks receive this
 * activity. Device management (details, rename, relocate, wifi, unbind or delete) branches from
 * the menu built in showMoreMenu. The progress overlay is shown and hidden by posting to the main
 * looper, so worker threads may call those methods.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.music.MusicBiz;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.mobile.view.OnWifiConfirmListener;
import com.brametra.mobile.view.WifiListPopup;
import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.mobile.xmly.XmlyFMMainActivity;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.ActionSheet;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.timeutil.DateUtils;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers created here are bound to the main looper explicitly, and the lint warning about
 * leaking handlers is suppressed for the class.
 */
@SuppressLint("HandlerLeak")
public class SpeakerControlActivity extends Activity implements View.OnClickListener {

	TextView titleView;
	View progressView;

	private ImageView cdView;
	private Animation rotateAnimation;
	private TextView songNameView;
	private TextView singerView;
	private Button playPauseButton;
	Button loveButton;

	private SeekBar volumeSeekBar;
	SeekBar progressSeekBar;
	TextView currentTimeView;
	private TextView durationView;
	private ViewFlipper progressFlipper;

	/**
	 * Shared state read and written by the helper listeners and callbacks; it stays null if
	 * onCreate returns early.
	 */
	WiseDev device;
	Context context;
	/**
	 * Posting through this handler lets showProgress and hideProgress be called from background
	 * threads.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	boolean initFlag = false;

	/**
	 * Volatile so a value set in onDestroy on the main thread is visible to any other thread that
	 * reads it.
	 */
	volatile boolean destroyed;
	/**
	 * Holds song ids as strings; updatePlayingInfo compares String.valueOf(songId) against it to
	 * choose the selected state of the love button.
	 */
	List<String> favoriteSongIds = new ArrayList<String>();
	private SongBroadcastReceiver songReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_speaker_control);
		context = this;

		// Without an intent or a resolvable device, onCreate stops before any view or receiver is
		// set up, so later code that uses device must guard against null.
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// A lookup by id comes first so the manager's current instance is used, and the serialized
		// "dev" extra is only a fallback.
		String devId = intent.getStringExtra("dev_id");
		device = WiseDevMgr.findSpeakerById(devId);
		if (device == null) {
			device = (WiseDev) intent.getSerializableExtra("dev");
		}
		if (device == null) {
			return;
		}
		findViewById(R.id.rl_back).setOnClickListener(new SpeakerBackClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(device.dev_name);

		findViewById(R.id.rl_menu).setOnClickListener(new SpeakerRefreshClickListener(this));

		progressView = findViewById(R.id.progress);
		ViewUtil.disableTouch(progressView);

		// Pivoting at 0.5f of the view's own width and height spins the disc image around its
		// centre.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// One full 0–360 turn every 4 seconds, repeated indefinitely with a linear speed.
		rotateAnimation.setDuration(4 * 1000); // 设置动画时长
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		cdView = (ImageView) findViewById(R.id.iv_cd);
		songNameView = (TextView) findViewById(R.id.tv_song_name);
		singerView = (TextView) findViewById(R.id.tv_singer);

		findViewById(R.id.btn_prev_song).setOnClickListener(this);
		findViewById(R.id.btn_next_song).setOnClickListener(this);
		findViewById(R.id.btn_jump_app).setOnClickListener(this);
		findViewById(R.id.btn_jump_xmly).setOnClickListener(this);
		playPauseButton = (Button) findViewById(R.id.btn_play_pause);
		playPauseButton.setOnClickListener(this);
		loveButton = (Button) findViewById(R.id.btn_love_music);
		loveButton.setOnClickListener(this);
		// Kept hidden until updatePlayingInfo finds a xiami song, which is the only branch that
		// shows it.
		loveButton.setVisibility(View.GONE);

		// 音量和进度调节
		volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume_adjust);
		volumeSeekBar.setOnSeekBarChangeListener(seekListener);

		progressSeekBar = (SeekBar) findViewById(R.id.seekbar_playback_progress);
		progressSeekBar.setOnSeekBarChangeListener(seekListener);
		progressFlipper = (ViewFlipper) findViewById(R.id.vf_progress_area);
		currentTimeView = (TextView) findViewById(R.id.tv_sound_current_time);
		durationView = (TextView) findViewById(R.id.tv_sound_duration_time);

		// The receiver is registered before the first draw and the refresh, so notices arriving
		// during loading are not missed.
		registerSongReceiver();
		updatePlayingInfo();
		refreshDevice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		unregisterSongReceiver();
		// Stops the repeating progress updater so it does not keep running after the screen is
		// gone.
		progressHandler.removeCallbacks(progressUpdater);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The name may have been edited from the menu, so it is re-read on every resume; the guard
		// covers an early return from onCreate.
		if (device != null) {
			titleView.setText(device.dev_name);
		}
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new VolumeSeekBarListener(this);

	/**
	 * Separate from mainHandler so updatePlayingInfo can cancel only progress updates without
	 * touching the overlay posts.
	 */
	Handler progressHandler = new Handler(Looper.getMainLooper());
	Runnable progressUpdater = new PlaybackProgressUpdater(this);

	/**
	 * Shows the overlay first, then loads the speaker state on a worker thread through ThreadUtil.
	 */
	private void refreshDevice() {
		showProgress();
		ThreadUtil.runInThread(new SpeakerInfoLoadRunnable(this));
	}

	/**
	 * Hands the confirmation dialog to the callback so it can be handled when
	 * WiseDevMgr.refreshDevice reports back.
	 */
	void executeDeviceAction(final StyledDialog dialog) {
		DeleteDeviceLoadCallback listener = new DeleteDeviceLoadCallback(this, dialog);
		WiseDevMgr.refreshDevice(device, listener);
	}

	/**
	 * The rename runs off the main thread with the overlay shown; both name and location are
	 * passed together.
	 */
	final void saveDeviceInfo(final String devName, final String devLocate) {
		showProgress();
		ThreadUtil.runInThread(new RenameDeviceTask(this,devName,devLocate));
	}

	/**
	 * 确认解绑或删除设备
	 */
	void confirmRemove(final boolean unbindAction) {
		// The same dialog serves both actions; only the wording and the flag given to the confirm
		// listener differ.
		String message =  unbindAction?("是否确定解绑主机[" + device.dev_name + "]?"):("是否确定删除设备[" + device.dev_name + "]?");
		new StyledDialogBuilder(context).setTitle("提示").setMessage(message).setNegativeButton("取消", new PopupDismissListener(this)).setPositiveButton("确定", new PopupConfirmListener(this,unbindAction)).build().show();
	}

	/**
	 * Redraws from a blank state every time: the animation, the text and the pending progress
	 * updates are cleared first, so a previous song never lingers.
	 */
	final void updatePlayingInfo() {
		cdView.clearAnimation();
		songNameView.setText(null);
		singerView.setText(null);
		progressHandler.removeCallbacks(progressUpdater);
		// Example: max_volumn 15 and curr_volumn 6 put the volume thumb at 6 of 15, about 40%.
		volumeSeekBar.setMax(device.max_volumn);
		volumeSeekBar.setProgress(device.curr_volumn);
		AppLogger.debug("SpeakerControlActivity", "updatePlayingInfo curr_volume=" + device.curr_volumn);

		// Status 0 shows the play icon and returns before any song branch, so the title and singer
		// stay empty.
		if (device.music_status == 0) {
			playPauseButton.setBackgroundResource(R.drawable.icon_speaker_play);
			return;
		}
		// For xmly tracks, the flipper shows child 1 with the time row, and the seek bar maximum
		// is the track duration cast to int.
		if ("xmly".equals(device.music_type) && device.current_xmly_sound != null) {
			songNameView.setText(device.current_xmly_sound.getTrackTitle());
			singerView.setText("");
			ViewUtil.setVisibilityIfChanged(loveButton, View.GONE);
			progressFlipper.setDisplayedChild(1);
			ViewUtil.setVisibilityIfChanged(findViewById(R.id.ll_time_area), View.VISIBLE);
			progressSeekBar.setMax((int) device.current_xmly_sound.getDuration());
			durationView.setText(DateUtils.formatDuration(device.current_xmly_sound.getDuration()));
			// The updater is started only for status 1, the state in which the disc spins and the
			// pause icon is shown.
			if (device.music_status == 1) {
				progressHandler.post(progressUpdater);
			}
		} else if ("xiami".equals(device.music_type) && device.current_song != null) {
			// For xiami songs, the flipper shows child 0, the time row is hidden, and all pending
			// work on progressHandler is dropped. If the type matches neither branch, only the
			// button icon below is updated.
			songNameView.setText(device.current_song.name);
			singerView.setText(device.current_song.singers);
			loveButton.setSelected(favoriteSongIds.contains(String.valueOf(device.current_song.songId)));
			ViewUtil.setVisibilityIfChanged(loveButton, View.VISIBLE);
			progressFlipper.setDisplayedChild(0);
			ViewUtil.setVisibilityIfChanged(findViewById(R.id.ll_time_area), View.GONE);
			progressHandler.removeCallbacksAndMessages(null);
		}
		// Status 2 keeps the play icon without the rotation; status 1 switches to pause and starts
		// the spin.
		if (device.music_status == 2) {
			playPauseButton.setBackgroundResource(R.drawable.icon_speaker_play);
		} else if (device.music_status == 1) {
			playPauseButton.setBackgroundResource(R.drawable.icon_speaker_pause);
			cdView.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Static entry point so helper classes holding the activity can reach executeDeviceAction.
	 */
	static void access$4100(SpeakerControlActivity activity, StyledDialog dialog) {
		activity.executeDeviceAction(dialog);
	}

	/**
	 * Static entry point that opens the unbind-or-delete confirmation for a given flag.
	 */
	static void access$4200(SpeakerControlActivity activity, boolean unbindAction) {
		activity.confirmRemove(unbindAction);
	}

	/**
	 * Sends the chip id and the product code as a string to WiseDevMgr.updateDevMember, with
	 * results handled by SpeakerDataLoadCallback.
	 */
	final void bindDevice(final StyledDialog dialog) {
		WiseDevMgr.updateDevMember(device.chip_id_str, String.valueOf(device.product_code), new SpeakerDataLoadCallback(this));
	}

	// 控制命令
	/** 上一首 */
	private void playPrevious() {
		// Each command first passes the login, host and speaker checks; a failure shows a toast
		// and sends nothing.
		if (!checkDeviceOnline()) {
			return;
		}
		MusicCommands.prev(device, new PrevPlayCallback(this));
	}

	/** 下一首 */
	private void playNext() {
		if (!checkDeviceOnline()) {
			return;
		}
		MusicCommands.next(device, new NextPlayCallback(this));
	}

	/**
	 * 播放暂停
	 */
	private void togglePlayPause() {
		if (!checkDeviceOnline()) {
			return;
		}
		// Status 0 sends play, 2 sends replay and 1 sends pause; any other value does nothing.
		if (device.music_status == 0) {
			// 播放
			MusicCommands.play(device, new PlayCallback(this));
		} else if (device.music_status == 2) {
			// 继续播放
			MusicCommands.replay(device, new ResumePlayCallback(this));
		} else if (device.music_status == 1) {
			// 暂停
			MusicCommands.pause(device, new PausePlaybackCallback(this));
		}
	}

	/**
	 * 收藏和取消收藏,只有虾米可用
	 */
	private void addToFavorites() {
		// A null current song stops here with a toast, before the overlay is shown.
		if (device.current_song == null) {
			ToastUtil.show("当前无播放音乐");
			return;
		}
		// The reply handler runs on the main looper and is passed the current song and radio.
		showProgress();
		MusicBiz.sendPlayCommand(new FavoriteHandler(this, android.os.Looper.getMainLooper()), device.current_song, device.current_radio);
	}

	/**
	 * Mirrors addToFavorites but passes only the song id to MusicBiz.startRadioLoad.
	 */
	private void removeFromFavorites() {
		if (device.current_song == null) {
			ToastUtil.show("当前无播放音乐");
			return;
		}
		showProgress();
		MusicBiz.startRadioLoad(new UnfavoriteHandler(this, android.os.Looper.getMainLooper()), device.current_song.songId);
	}

	/**
	 * 检查设备是否在线
	 */
	private boolean checkDeviceOnline() {
		// Checked in order, and only the first failing check shows its toast; an offline host also
		// triggers WiseDevMgr.refreshMainUi.
		if (!UserSession.isLoggedIn()) {
			ToastUtil.show("用户没有登录");
			return false;
		}
		if (!WiseDevMgr.isCenterOnline()) {
			WiseDevMgr.refreshMainUi();
			ToastUtil.show("主机不在线");
			return false;
		}
		if (!device.b_online) {
			ToastUtil.show("音响不在线");
			return false;
		}
		return true;
	}

	/**
	 * 弹出更多
	 */
	final void showMoreMenu() {
		// Host-controlled speakers get four entries ending in unbind; the others get five, adding
		// wifi setup and ending in delete. Each set has its own listener, since the item positions
		// differ.
		int textColor = getResources().getColor(R.color.theme_main_blue);
		boolean controlByCenter = device.b_center_control;
		if (controlByCenter) {
			// The last entry in each list is drawn in semi-transparent red (#88ff0000) to mark the
			// destructive action.
			new ActionSheet(this, new String[] { "详细信息", "修改名称", "修改位置", "解除绑定" }, new int[] { textColor, textColor, textColor, Color.parseColor("#88ff0000") }, textColor, new SpeakerMenuListener(this,controlByCenter)).show();
		} else {
			new ActionSheet(this, new String[] { "详细信息", "修改名称", "修改位置", "修改wifi配置", "删除设备" }, new int[] { textColor, textColor, textColor, textColor, Color.parseColor("#88ff0000") }, textColor, new ExtendedSpeakerMenuListener(this,controlByCenter)).show();
		}
	}

	/**
	 * 打开详细界面
	 */
	final void openDeviceDetail() {
		Intent intent = new Intent(this, WiseDevDetailActivity.class);
		intent.putExtra("dev", device);
		startActivity(intent);
	}

	/**
	 * 更改设备昵称
	 */
	final void showRenameDialog() {
		// The current name pre-fills the input, which DeviceNameValidator4 checks and which is
		// limited to 20 characters.
		InputDialog inputDlg = new InputDialog(this, "修改设备名称", device.dev_name, new DeviceNameValidator4(this));
		inputDlg.setMaxLength(20);
		inputDlg.show();
	}

	/**
	 * 更改设备位置
	 */
	final void showLocateDialog() {
		// Starts from the current location; the chosen value is passed to LocationChangeListener.
		new LocationSelectDialog(context, device.dev_locate, new LocationChangeListener(this)).show();
	}

	/**
	 * wifi
	 */
	private WifiListPopup wifiDialog;

	/**
	 * Falls back to manual entry when the scan yields nothing usable. Example: three results, two
	 * with empty SSIDs, leave one, so the list popup is shown.
	 */
	final void showWifiConfig() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> wifiList = wm.getScanResults();
		// 如果没有检测到任何wifi，显示手工输入wifi的dialog；
		if (wifiList == null || wifiList.isEmpty()) {
			new WifiPasswordPopup(context, device.addr_str, false, null, null, locateListener).show();
			return;
		}
		// Results with an empty SSID are dropped, so a scan containing only such entries counts as
		// empty.
		List<ScanResult> _wifiList = new ArrayList<ScanResult>();
		for (ScanResult r : wifiList) {
			if (!TextUtils.isEmpty(r.SSID)) {
				_wifiList.add(r);
			}
		}

		if (_wifiList.isEmpty()) {
			new WifiPasswordPopup(context, device.addr_str, false, null, null, locateListener).show();
			return;
		}

		// Kept in a field so the scan-result listener can work with the open popup.
		wifiDialog = new WifiListPopup(context, new WifiScanResultListener2(this));
		wifiDialog.show();
	}

	/**
	 * Receives the wifi details confirmed in the manual-entry popup.
	 */
	OnWifiConfirmListener locateListener = new WifiConfigListener(this);

	/**
	 * Listens for the "com.brametra.notice.song" broadcast for as long as the activity lives.
	 */
	private void registerSongReceiver() {
		songReceiver = new SongBroadcastReceiver(this);
		context.registerReceiver(songReceiver, new IntentFilter("com.brametra.notice.song"));
	}

	// 注销
	private void unregisterSongReceiver() {
		// The null check covers an early return from onCreate, where the receiver was never
		// registered.
		if (songReceiver != null) {
			context.unregisterReceiver(songReceiver);
		}
	}

	/**
	 * Posted rather than run directly, so callers on worker threads never touch views.
	 */
	final void showProgress() {
		mainHandler.post(new SpeakerStopRunnable(this));

	}

	final void hideProgress() {
		mainHandler.post(new SpeakerStartRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Buttons are dispatched by view id; playback buttons go through the online checks, while
		// the xmly and app jumps do not.
		switch (v.getId()) {
		// 喜马拉雅
		case R.id.btn_jump_xmly:
			 XmlyFMMainActivity.start(this);
			break;
		// 上一首
		case R.id.btn_prev_song:
			playPrevious();
			break;
		// 播放暂停
		case R.id.btn_play_pause:
			togglePlayPause();
			break;
		// 下一首
		case R.id.btn_next_song:
			playNext();
			break;
		// 跳转到关联的应用
		case R.id.btn_jump_app:
			MusicBiz.launchAudioApp(this);
			break;
		// 切换收藏
		case R.id.btn_love_music:
			// Favorites apply only while xiami is playing; other sources ignore the tap.
			if (device == null || !"xiami".equals(device.music_type)) {
				break;
			}
			// 收藏正在播放的
			if (loveButton.isSelected()) {
				// The button's selected state, set in updatePlayingInfo from favoriteSongIds,
				// decides whether the tap removes or adds the song.
				removeFromFavorites();
			} else {
				addToFavorites();
			}
			break;
		default:
			break;
		}
	}
}
