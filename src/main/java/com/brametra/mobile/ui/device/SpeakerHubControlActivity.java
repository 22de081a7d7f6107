/*
 * Shows and controls a speaker's playback and device settings. onCreate resolves the device from
 * the intent, binds the views and registers a receiver for song notices. It then renders the
 * current state with updatePlayingInfo and starts PlayerStatusPollTask on a worker thread. Play,
 * previous, next and favourite buttons go through onClick to command helpers, most of them gated
 * by checkDeviceReady, and each result goes to a callback object built with this activity. The
 * progress spinner is toggled by tasks posted to uiHandler. playbackHandler runs progressUpdater
 * only while an xmly track is playing.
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
import com.brametra.mobile.music.MusicBiz;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.mobile.xmly.XmlyFMMainActivity;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.timeutil.DateUtils;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the Handler fields, both created on the main looper.
 */
@SuppressLint("HandlerLeak")
public class SpeakerHubControlActivity extends Activity implements View.OnClickListener{

	WiseDev wiseDev; //音响设备, 可以支持多种音源类型
	Context context;
	TextView titleView;
	private Button playPauseButton;
	Button loveButton;
	private SeekBar volumeSeekBar;
	SeekBar progressSeekBar;
	private ViewFlipper progressFlipper;
	TextView currentTimeView;
	private TextView durationView;
	
	/**
	 * Bound to the main looper, so showProgress and hideProgress can be called from any thread
	 * while the view change still runs on the UI thread.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());
	View progressView;
	/**
	 * Set true in onDestroy; volatile so the write on the main thread is visible to any other
	 * thread that reads it.
	 */
	volatile boolean destroyed;
	
	boolean dragging = false;
	/**
	 * This single listener instance is attached to both the volume and the progress seek bar in
	 * onCreate.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekBarListener2(this);
	
	/**
	 * Shows the spinner first, then runs the status poll off the main thread.
	 */
	private void loadDevice(){
		showProgress();
		ThreadUtil.runInThread(new PlayerStatusPollTask(this));
	}
	
	/**
	 * Resets the view before redrawing: it stops the CD animation, clears the song texts and
	 * cancels the progress updater, so no stale track survives a state change. music_status 0
	 * means not playing, 1 playing and 2 paused. For example, status 1 with an xmly sound shows
	 * flipper child 1 and the time area, sets the progress max to the track duration, posts the
	 * updater, shows the pause icon and spins the CD.
	 */
	final void updatePlayingInfo(){
		cdImageView.clearAnimation();
		songNameView.setText(null);
		singerView.setText(null);
		playbackHandler.removeCallbacks(progressUpdater);
		// Max is set before progress because SeekBar clamps progress to the current max; the
		// reverse order could cut the volume against the old max.
		volumeSeekBar.setMax(wiseDev.max_volumn);
		volumeSeekBar.setProgress(wiseDev.curr_volumn);
		AppLogger.debug("SpeakerControlActivity", "updatePlayingInfo curr_volume="+wiseDev.curr_volumn);
		if (wiseDev.music_status == 0) {
			//未播放
			playPauseButton.setBackgroundResource(R.drawable.icon_speaker_play);
		}else{
			//有播放信息
			if ("xmly".equals(wiseDev.music_type) && wiseDev.current_xmly_sound!=null) {
				//喜马拉雅
				songNameView.setText(wiseDev.current_xmly_sound.getTrackTitle());
				singerView.setText("");
				ViewUtil.setVisibilityIfChanged(loveButton, View.GONE);
				progressFlipper.setDisplayedChild(1);
				ViewUtil.setVisibilityIfChanged(findViewById(R.id.ll_time_area), View.VISIBLE);
				progressSeekBar.setMax((int)wiseDev.current_xmly_sound.getDuration());
				durationView.setText(DateUtils.formatDuration(wiseDev.current_xmly_sound.getDuration()));
				// The updater is posted only while playing, so a paused xmly track keeps a frozen
				// position.
				if (wiseDev.music_status == 1){
					playbackHandler.post(progressUpdater);
				}
			}else if ("xiami".equals(wiseDev.music_type) && wiseDev.current_xiami_song!=null) {
				//虾米
				songNameView.setText(wiseDev.current_xiami_song.getName());
				singerView.setText(wiseDev.current_xiami_song.getSinger());
				ViewUtil.setVisibilityIfChanged(loveButton, View.VISIBLE);
				loveButton.setSelected(wiseDev.current_xiami_song.isFav());
				progressFlipper.setDisplayedChild(0);
				ViewUtil.setVisibilityIfChanged(findViewById(R.id.ll_time_area), View.GONE);
				// Passing null clears every pending post on playbackHandler, including
				// progressUpdater.
				playbackHandler.removeCallbacksAndMessages(null);
			}
			//基于状态的显示
			if (wiseDev.music_status == 2) {
				playPauseButton.setBackgroundResource(R.drawable.icon_speaker_play);
			}else if (wiseDev.music_status == 1) {
				playPauseButton.setBackgroundResource(R.drawable.icon_speaker_pause);
				cdImageView.startAnimation(rotateAnimation);
			}
		}
	}
	
	/**
	 * Sends the chip id and the product code as strings to WiseDevMgr.updateDevMember;
	 * UnbindDeviceCallback, built with this activity, receives the outcome.
	 */
	final void queryChipInfo(final com.brametra.sdk.ui.StyledDialog bar) {
		WiseDevMgr.updateDevMember(wiseDev.chip_id_str, String.valueOf(wiseDev.product_code), new UnbindDeviceCallback(this));
	}
	private Animation rotateAnimation;
	private ImageView cdImageView;
	private TextView songNameView;
	private TextView singerView;
	/**
	 * Kept apart from uiHandler so that clearing all playback posts cannot drop pending spinner
	 * show or hide tasks.
	 */
	Handler playbackHandler = new Handler(Looper.getMainLooper());
	
	Runnable progressUpdater = new PlaybackProgressUpdater2(this);
	
	private void playPrevious(){
		if (!checkDeviceReady()) {
			return;
		}
		MusicCommands.prev(wiseDev, new PrevTrackCallback(this));
	}

	private void playNext(){
		if (!checkDeviceReady()) {
			return;
		}
		MusicCommands.next(wiseDev, new NextTrackCallback(this));
	}
	
	/**
	 * Maps status 0 to play, 2 to replay (resume) and 1 to pause; any other status sends nothing.
	 */
	private void togglePlayPause(){
		if (!checkDeviceReady()) {
			return;
		}
		if (wiseDev.music_status == 0) {
			//未播放，直接下发播放
			MusicCommands.play(wiseDev, new PlayStartCallback(this));
		}else if (wiseDev.music_status == 2) {
			//已暂停， 下发播放
			MusicCommands.replay(wiseDev, new ResumePlayCallback2(this));
		}else if (wiseDev.music_status == 1) {
			//正在播放，下发暂停
			MusicCommands.pause(wiseDev, new PausePlayCallback(this));
		}
	}

	/**
	 * Favouriting works only on the current xiami song; with none, a toast is shown and no request
	 * is made.
	 */
	private void addFavorite(){
		if (wiseDev.current_xiami_song == null) {
			ToastUtil.show("当前无播放音乐");
			return;
		}
		com.brametra.mobile.music3.MusicTasks.favSong(wiseDev.current_xiami_song, new CollectMusicCallback(this));
	}
	
	private void removeFavorite(){
		if (wiseDev.current_xiami_song == null) {
			ToastUtil.show("当前无播放音乐");
			return;
		}
		com.brametra.mobile.music3.MusicTasks.unfavSong(wiseDev.current_xiami_song, new CancelCollectMusicCallback(this));
	}
	
	/**
	 * Checks run in order: login, then hub online, then speaker online. The first failure shows
	 * its toast and returns false. An offline hub also triggers a main UI refresh.
	 */
	private boolean checkDeviceReady(){
		if (!UserSession.isLoggedIn()) {
			ToastUtil.show("用户没有登录");
			return false;
		}
		if (!WiseDevMgr.isCenterOnline()) {
			//主机不在线，请求本次服务
			WiseDevMgr.refreshMainUi();
			ToastUtil.show("主机不在线");
			return false;
		}
		if (!wiseDev.b_online) {
			ToastUtil.show("音响不在线");
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_jump_xmly:
			//启动喜马拉雅FM
			XmlyFMMainActivity.start(this);
			break;
		case R.id.btn_prev_song:
			//前一首
			playPrevious();
			break;
		case R.id.btn_play_pause:
			//播放/暂停
			togglePlayPause();
			break;
		case R.id.btn_next_song:
			//下一首
			playNext();
			break;
		case R.id.btn_jump_app:
			//启动音乐APP
			MusicBiz.launchAudioApp(this);
			break;
		case R.id.btn_love_music:
			//收藏或取消收藏
			if (wiseDev != null && "xiami".equals(wiseDev.music_type)) {
				if(loveButton.isSelected()){
					removeFavorite();
				}else{
					addFavorite();
				}
			}
			break;
		default:
			break;
		}
	}
	private com.brametra.mobile.view.WifiListPopup wifiListPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.prepareActivity(this);
		setContentView(R.layout.activity_speaker_control);
		context = this;
		Intent intent = getIntent();
		if (intent==null) {
			return;
		}
		// The manager lookup by id is tried first; the serialized "dev" extra is used only when it
		// returns null. If both fail, onCreate returns with no views bound.
		wiseDev = WiseDevMgr.findDevById(intent.getStringExtra("dev_id"));
		if (wiseDev == null) {
			wiseDev = (WiseDev)intent.getSerializableExtra("dev");
		}
		if (wiseDev==null) {
			return;
		}
		//返回
		findViewById(R.id.rl_back).setOnClickListener(new FinishClickListener3(this));
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(wiseDev.dev_name);
		//更多
		findViewById(R.id.rl_menu).setOnClickListener(new RefreshClickListener2(this));
		progressView = findViewById(R.id.progress);
		ViewUtil.setVisibilityIfChanged(progressView, View.VISIBLE);
		//音频播放控制
		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(4000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		cdImageView = (ImageView)findViewById(R.id.iv_cd);
		songNameView = (TextView)findViewById(R.id.tv_song_name);
		singerView = (TextView)findViewById(R.id.tv_singer);
		//音频播放控制
		findViewById(R.id.btn_prev_song).setOnClickListener(this);
		findViewById(R.id.btn_next_song).setOnClickListener(this);
		// Both jump buttons are hidden, so their onClick cases are not reachable from this layout.
		findViewById(R.id.btn_jump_app).setVisibility(View.GONE);
		findViewById(R.id.btn_jump_xmly).setVisibility(View.GONE);
		//播放或暂停
		playPauseButton = (Button)findViewById(R.id.btn_play_pause);
		playPauseButton.setOnClickListener(this);
		//收藏
		loveButton = (Button)findViewById(R.id.btn_love_music);
		loveButton.setOnClickListener(this);
		// Hidden until updatePlayingInfo shows it for a xiami track.
		loveButton.setVisibility(View.GONE);
		//音频音量及播放进度控制
		volumeSeekBar = (SeekBar)findViewById(R.id.seekbar_volume_adjust);
		volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
		progressSeekBar = (SeekBar)findViewById(R.id.seekbar_playback_progress);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		progressFlipper = (ViewFlipper)findViewById(R.id.vf_progress_area);
		currentTimeView = (TextView)findViewById(R.id.tv_sound_current_time);
		durationView = (TextView)findViewById(R.id.tv_sound_duration_time);
		
		//监听服务推送的音频信息变更消息
		registerSongReceiver();
		// Draws from the device data already at hand, before the poll returns.
		updatePlayingInfo();
		loadDevice();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling progressUpdater stops further posted updates from reaching this screen's
		// views after destruction.
		super.onDestroy();
		destroyed = true;
		unregisterSongReceiver();
		playbackHandler.removeCallbacks(progressUpdater);
	}
	
	/**
	 * Runs the rename and relocate on a worker thread, with the spinner shown until the task hides
	 * it.
	 */
	final void updateDevice(final String newName, final String newLocation){
		showProgress();
		ThreadUtil.runInThread(new RenameDeviceRunnable2(this, newName, newLocation));
	}
	
	/**
	 * 地址设置监听
	 */
	com.brametra.mobile.view.OnWifiConfirmListener addressListener = new WifiConfigListener2(this);
	
	/**
	 * A hub (b_center_control) gets four items ending in unbind; any other speaker gets five,
	 * adding wifi configuration and ending in delete. The last item is drawn in translucent red,
	 * and the listener receives the flag so it can interpret item positions for the right menu.
	 */
	final void showMoreMenu(){
		final int themeColor = getResources().getColor(R.color.theme_main_blue);
		boolean b_center_control = wiseDev.b_center_control;
		if(b_center_control){
			new com.brametra.sdk.ui.ActionSheet(SpeakerHubControlActivity.this, 
					new String[]{
							"详细信息",
							"修改名称",
							"修改位置",
							"解除绑定"
					}, 
					new int[]{
						themeColor,
						themeColor,
						themeColor,
						Color.parseColor("#88ff0000")
					}, themeColor, new SpeakerHubMenuListenerA(this, b_center_control)).show();
		}else{
			new com.brametra.sdk.ui.ActionSheet(SpeakerHubControlActivity.this, 
					new String[]{
							"详细信息",
							"修改名称",
							"修改位置",
							"修改wifi配置",
							"删除设备"
					}, 
					new int[]{
						themeColor,
						themeColor,
						themeColor,
						themeColor,
						Color.parseColor("#88ff0000")
					}, themeColor, new SpeakerHubMenuListenerB(this, b_center_control)).show();
		}
		
	}
	
	/**
	 * 确认删除
	 * @param isRelease 是否为解绑主机
	 */
	void confirmRemove(boolean isRelease){
		String message = null;
		String title = "提示";
		if(isRelease){
			message = "是否确定解绑主机["+wiseDev.dev_name+"]?"; 
		}else{
			message = "是否确定删除设备["+wiseDev.dev_name+"]?";
		}
		new com.brametra.sdk.ui.StyledDialogBuilder(context)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton("取消", new DialogDismissClick(this))
				.setPositiveButton("确定", new ControlClickHandler(this, isRelease)).build().show();
	}
	
	/**
	 * Passes the device as the serializable "dev" extra.
	 */
	final void openDetail(){
		Intent intent = new Intent(this, WiseDevDetailActivity.class);
		intent.putExtra("dev", wiseDev);
		startActivity(intent);
	}
	
	/**
	 * 修改名称
	 */
	final void showRenameDialog(){
		// Names are limited to 20 characters by the dialog.
		com.brametra.sdk.ui.InputDialog dialog = new com.brametra.sdk.ui.InputDialog(this, "修改设备名称", wiseDev.dev_name, new DeviceNameInputListener2(this));
		dialog.setMaxLength(20);
		dialog.show();
	}
	
	/**
	 * 执行设备操作
	 */
	void runDeviceAction(final com.brametra.sdk.ui.StyledDialog bar){
		// The dialog passed in is handed to DeleteDeviceCallback4, which is given to
		// WiseDevMgr.refreshDevice.
		DeleteDeviceCallback4 callback = new DeleteDeviceCallback4(this, bar);
		WiseDevMgr.refreshDevice(wiseDev, callback);
	}
	
	/**
	 * 修改位置
	 */
	final void showLocateDialog(){
		LocationSelectDialog dialog = new LocationSelectDialog(context, wiseDev.dev_locate, new DeviceLocateInputListener(this));
		dialog.show();
	}
	
	/**
	 * 设置wifi地址
	 */
	final void showWifiSetup(){
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> wiseScanResults = wifiManager.getScanResults();
		if (wiseScanResults==null || wiseScanResults.isEmpty()) {
			new com.brametra.mobile.view.WifiPasswordPopup(context, wiseDev.addr_str, false, null, null, addressListener)
			.show();
			return;
		}
		List<ScanResult> filteredResults = new ArrayList<ScanResult>();
		for (ScanResult sr : wiseScanResults) {
			//过滤掉隐藏的wifi名称
			if(TextUtils.isEmpty(sr.SSID)){
				continue;
			}
			filteredResults.add(sr);
		}
		if (filteredResults.isEmpty()) {
			new com.brametra.mobile.view.WifiPasswordPopup(context, wiseDev.addr_str, false, null, null, addressListener)
			.show();
			return;
		}
		wifiListPopup = new com.brametra.mobile.view.WifiListPopup(context, new SpeakerHubWifiListener(this));
		wifiListPopup.show();
	}
	
	private SongInfoReceiver songReceiver;
	
	private void registerSongReceiver(){
		songReceiver = new SongInfoReceiver(this);
		IntentFilter f = new IntentFilter("com.brametra.notice.song");
		context.registerReceiver(songReceiver, f);
	}
	
	private void unregisterSongReceiver(){
		// songReceiver is null when onCreate returned early, so there is nothing to unregister.
		if (songReceiver == null) {
			return;
		}
		context.unregisterReceiver(songReceiver);
	}
	
	final void showProgress() {
		uiHandler.post(new ShowViewTask(this));
	}
	
	final void hideProgress() {
		uiHandler.post(new HideViewTask(this));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (wiseDev!=null) {
			titleView.setText(wiseDev.dev_name);
		}
	}
}
