/*
 * Drives a pop-up window that shows and controls music playback on the primary device. show builds
 * the views once, dims the activity, and either opens the live controls, registering a broadcast
 * receiver and starting a status query, or opens a mask with a reason text. updatePlayingInfo
 * copies the device's volume, play state and current track into the views and, for a playing xmly
 * track, starts ProgressUpdateRunnable. Helper listeners and callbacks in the package reach the
 * package-private fields directly, and the callbacks post their view changes to uiHandler.
 * Dismissal restores the dim, unregisters the receiver and stops progress updates.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.music3.MusicTasks;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ViewUtil;
import com.brametra.threadtaskpool.TaskPool;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

public class MusicControlPopWin {
    private ImageView musicImage;
    /**
     * Package-private so ShowProgressRunnable and HideProgressRunnable can toggle it.
     */
    RelativeLayout progressLayout;
    private View rootView;
    private Button playPauseButton;
    private TextView musicNameText, artistNameText;
    private SongNoticeReceiver receiver;
    public PopupWindow popupWindow;

    private Activity activity;

    private TaskPool taskPool;

    private TextView tipText;
    private View maskView;
    
    /**
     * Read again from WiseDevHelper on every show and may be null, in which case updatePlayingInfo
     * returns at once.
     */
    WiseDev device;

    private SeekBar volumeSeekBar;
    
    // 进度条
    SeekBar playbackSeekBar;
    Button loveButton;
    TextView currentTimeText;
    private TextView durationText;
    private View timeArea;

    /**
     * Bound to the main looper, so callbacks arriving on other threads can post view updates
     * through it; posted runnables run in the order they were posted.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the end of show until dismissal; updatePlayingInfo and ProgressUpdateRunnable do
     * nothing while it is false.
     */
    boolean visible = false;

    public MusicControlPopWin(Activity context) {
        this.activity = context;
    }

    /**
     * Dims or restores the whole activity window through its alpha: show uses 0.7 and dismissal 1.
     */
    private void setWindowAlpha(Activity act, float alpha) {
        if (act != null) {
            LayoutParams lp = act.getWindow().getAttributes();
            lp.alpha = alpha;
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * One listener instance serves every playback command and the playback seek request.
     */
    public ResultListener playerCallback = new MusicControlCallback(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekBarListener(this);

    private View.OnClickListener clickListener = new MusicControlClickListener(this);

    /**
     * show calls this only while popupWindow is null, so views and listeners are built once and
     * then reused.
     */
    private void initView() {

        rootView = View.inflate(activity, R.layout.popwin_music_control, null);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress);
        // Width is 280 dp converted to pixels; being focusable and outside-touchable with a
        // background, the window closes on back or an outside tap, which reaches
        // PopWinDismissListener.
        popupWindow = new PopupWindow(rootView, AppRuntime.dpToPx(280), LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        rootView.findViewById(R.id.box_control_popwin).setOnClickListener(new ClosePopWinClickListener(this));
        popupWindow.setOnDismissListener(new PopWinDismissListener(this));

        maskView = rootView.findViewById(R.id.v_layoutMask);
        tipText = (TextView) rootView.findViewById(R.id.tv_musicTip);
        musicNameText = (TextView) rootView.findViewById(R.id.tv_musicName);
        artistNameText = (TextView) rootView.findViewById(R.id.tv_artistName);
        playPauseButton = (Button) rootView.findViewById(R.id.btn_play_pause);
        loveButton = (Button) rootView.findViewById(R.id.btn_love_music);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_volume_adjust);
        musicImage = (ImageView) rootView.findViewById(R.id.iv_musicCover);
        playbackSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_playback_progress);
        durationText = (TextView) rootView.findViewById(R.id.tv_sound_duration_time);
        currentTimeText = (TextView) rootView.findViewById(R.id.tv_sound_current_time);
        durationText = (TextView) rootView.findViewById(R.id.tv_sound_duration_time);
        timeArea = rootView.findViewById(R.id.ll_time_area);

        rootView.findViewById(R.id.btn_prev_song).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_play_pause).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_next_song).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_love_music).setOnClickListener(clickListener);
        // Both bars share one listener, which tells them apart by view id.
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        playbackSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }
    
    /**
     * Expects a non-null device, which the click listener checks before calling; with no current
     * song it only toasts that nothing is playing.
     */
    final void favorite() {
        if (device.current_xiami_song == null) {
            ToastUtil.show("当前无播放音乐");
        } else {
            MusicTasks.favSong(device.current_xiami_song, new FavoriteCallback(this));
        }
    }

    /**
     * Same guard as favorite; the request goes to MusicTasks.unfavSong with an UnfavoriteCallback.
     */
    final void unfavorite() {
        if (device.current_xiami_song == null) {
            ToastUtil.show("当前无播放音乐");
        } else {
            MusicTasks.unfavSong(device.current_xiami_song, new UnfavoriteCallback(this));
        }
    }

    /**
     * Shows the progress layout first, then starts a new TaskPool on the application context with
     * a single task; a fresh pool is built on every call.
     */
    private void queryDeviceStatus() {
        showProgress();
        taskPool = new TaskPool(AppRuntime.getInstance().appContext);
        taskPool.setListener(new LoadFinishListener(this));

        taskPool.addTask("queryDevStatue", new HttpErrorChecker(this), null, true);
        taskPool.start();
    }

    /**
     * Posting instead of setting visibility directly lets callbacks on any thread call this and
     * hideProgress.
     */
    final void showProgress() {
        uiHandler.post(new ShowProgressRunnable(this));
    }

    final void hideProgress() {
        uiHandler.post(new HideProgressRunnable(this));
    }

    /**
     * visible is cleared first, so a ProgressUpdateRunnable that still runs stops; restoring the
     * dim, unregistering and removing updates happen only when an activity is set.
     */
    final void onPopWinDismissed() {
        visible = false;
        if (activity != null) {
            setWindowAlpha(activity, 1f);
            unregisterPlaybackReceiver();
            uiHandler.removeCallbacks(progressUpdater);
        }
    }

    private void registerPlaybackReceiver() {
        receiver = new SongNoticeReceiver(this);
        activity.registerReceiver(receiver, new IntentFilter("com.brametra.notice.song"));
    }

    /**
     * The receiver field is not cleared, so a later call tries again; exceptions from
     * unregisterReceiver, such as the one for a receiver that is not registered, are ignored.
     */
    private void unregisterPlaybackReceiver() {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

    public void show() {
        if (popupWindow == null) {
            initView();
        }

        // The activity is dimmed on both paths below, and visible becomes true on both.
        setWindowAlpha(activity, 0.7f);
        device = WiseDevHelper.getPrimaryDevice();
        // Live controls need a logged-in user, an online center and a device; only then are the
        // receiver and the status query started.
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline() && device != null) {
            ViewUtil.setVisibilityIfChanged(maskView, View.GONE);
            tipText.setText(device.dev_name + "控制");
            popupWindow.showAtLocation(rootView, Gravity.RIGHT | Gravity.TOP, 10, 5);
            popupWindow.showAsDropDown(rootView);
            registerPlaybackReceiver();
            queryDeviceStatus();
        } else {
            ViewUtil.setVisibilityIfChanged(maskView, View.VISIBLE);
            maskView.bringToFront();
            // The mask text follows the first failing condition in order: center offline, which
            // also asks the main UI to refresh, then no device, then not logged in.
            if (!WiseDevMgr.isCenterOnline()) {
            	WiseDevMgr.refreshMainUi();
                tipText.setText("主机上线后才能控制您的音箱");
            } else if (device == null) {
                tipText.setText("没有获取到可操作音响");
            } else {
                tipText.setText("登录后可控制您的电视");
            }
            popupWindow.showAtLocation(rootView, Gravity.RIGHT | Gravity.TOP, 10, 5);
        }

        visible = true;
    }

    Runnable progressUpdater = new ProgressUpdateRunnable(this);

    public void updatePlayingInfo() {
    	
        // Name and artist are cleared first, so a music type other than xmly or xiami, or a null
        // track, leaves them empty while the other widgets keep their previous state.
        if (!visible || device == null) {
            return;
        }

        musicNameText.setText(null);
        artistNameText.setText(null);

        // Removing pending ticks first keeps a single update chain alive across repeated calls; it
        // is restarted below only for a playing xmly track.
        uiHandler.removeCallbacks(progressUpdater);

        // Progress set in code is not a user change, so VolumeSeekBarListener sends no command for
        // it.
        volumeSeekBar.setMax(device.max_volumn);
        volumeSeekBar.setProgress(device.curr_volumn);
        AppLogger.debug("MusicControlPopWin", "updatePlayingInfo curr_volume=" + device.curr_volumn);

        // Status 2 shows the play icon and 1 the pause icon; other values leave the icon as it
        // was.
        if (device.music_status == 2) {
            playPauseButton.setBackgroundResource(R.drawable.icon_speaker_play);
        } else if (device.music_status == 1) {
            playPauseButton.setBackgroundResource(R.drawable.icon_speaker_pause);
        }

        if ("xmly".equals(device.music_type)) {
            if (device.current_xmly_sound != null) {
                musicNameText.setText(device.current_xmly_sound.getTrackTitle());
                artistNameText.setText("");
                ViewUtil.setVisibilityIfChanged(loveButton, View.GONE);
                ViewUtil.setVisibilityIfChanged(playbackSeekBar, View.VISIBLE);

                device.current_xmly_sound.getTrackImgUrl();

                // Duration and position are cast to int; the seek bar's max is the duration, so
                // its progress uses the same unit that DateUtils.formatDuration receives.
                int totalTime = (int) device.current_xmly_sound.getDuration();
                int currTime = (int) device.current_xmly_sound.getCurrPos();
                currentTimeText.setText(DateUtils.formatDuration(currTime));
                durationText.setText(DateUtils.formatDuration(totalTime));
                playbackSeekBar.setMax(totalTime);
                playbackSeekBar.setProgress(currTime);
                ViewUtil.setVisibilityIfChanged(timeArea, View.VISIBLE);

                if (device.music_status == 1) {
                    uiHandler.post(progressUpdater);
                }
            }
        } else if ("xiami".equals(device.music_type)) {
            // Favoriting is offered only for xiami: the love button shows with its selected state
            // taken from isFav, and the seek bar and time area are hidden.
            if (device.current_xiami_song != null) {
                musicNameText.setText(device.current_xiami_song.getName());
                artistNameText.setText(device.current_xiami_song.getSinger());
                ViewUtil.setVisibilityIfChanged(loveButton, View.VISIBLE);
                loveButton.setSelected(device.current_xiami_song.isFav());
                ViewUtil.setVisibilityIfChanged(playbackSeekBar, View.GONE);
                ViewUtil.setVisibilityIfChanged(timeArea, View.GONE);

                device.current_xiami_song.getCoverUrl();
            }
        }
    }

}
