/*
 * Base screen for the FM player. It loads the activity_xmla_fm layout, binds the header buttons
 * and player controls, takes the primary speaker device and mirrors its song, volume, play/pause
 * state and playback position into the views. Subclasses call super.onCreate and then put their
 * content into fl_content with replaceFragment. The package's listeners and runnables share
 * wiseDev, handler and callback: commands report to callback, which posts view updates to the
 * main-looper handler.
 */
package com.brametra.mobile.xmly;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.user.WiseDev;

public class XmlyBaseActivity extends FragmentActivity {
    /**
     * The primary device, or null when none was found. The command listeners check for null before
     * sending anything.
     */
    WiseDev wiseDev;
    /**
     * Main-looper handler used for view updates and for the progress ticks, so they run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single result listener passed with the player commands, so their results update this
     * screen the same way.
     */
    public ResultListener callback = new XmlyPlayerCallback(this);

    private TextView songNameView;
    SeekBar volumeSeekBar;
    SeekBar progressSeekBar;
    Button playPauseButton;
    View progressView;
    private ItemOpenClickListener noticeReceiver;


    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private void initHeaderClicks() {
        findViewById(R.id.rl_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.rl_search).setOnClickListener(new SearchClickListener(this));
    }

    Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * Does nothing without a device. The song text comes from the xmly sound or the xiami song,
     * chosen by music_type, and is cleared otherwise.
     */
    final void updateView() {
        if (wiseDev != null) {
            // 歌曲名
            String songName = null;
            if ("xmly".equals(wiseDev.music_type) && wiseDev.current_xmly_sound != null) {
                songName = wiseDev.current_xmly_sound.getTrackTitle();
            } else if ("xiami".equals(wiseDev.music_type) && wiseDev.current_song != null) {
                songName = wiseDev.current_song.name;
            }
            songNameView.setText(songName);
            //音量
            volumeSeekBar.setMax(wiseDev.max_volumn);
            volumeSeekBar.setProgress(wiseDev.curr_volumn);
            //播放暂停
            int drawableId = wiseDev.music_status == 1 ? R.drawable.icon_speaker_pause : R.drawable.icon_speaker_play;
            playPauseButton.setBackgroundResource(drawableId);

            // Clears every pending post on this handler, not only the progress ticks, so at most
            // one tick loop runs after this.
            handler.removeCallbacksAndMessages(null);
            if ("xmly".equals(wiseDev.music_type) && wiseDev.current_xmly_sound != null) {
                progressSeekBar.setVisibility(View.VISIBLE);
                // Duration and position are cast to int for the seek bar, and the ticks start only
                // while the status is 1.
                progressSeekBar.setMax((int) wiseDev.current_xmly_sound.getDuration());
                progressSeekBar.setProgress((int) wiseDev.current_xmly_sound.getCurrPos());
                if (wiseDev.music_status == 1) {
                    handler.post(progressRunnable);
                }
            } else {
                progressSeekBar.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayerControls() {
        findViewById(R.id.btn_prev_song).setOnClickListener(new PrevSongClickListener(this));
        findViewById(R.id.btn_play_pause).setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.btn_next_song).setOnClickListener(new PlayButtonListener(this));
    }

    /**
     * Posts a ShowViewRunnable instead of touching views directly, so it can be called off the UI
     * thread.
     */
    final void updateUiAsync() {
        handler.post(new ShowViewRunnable(this));
    }

    final void hideProgressAsync() {
        handler.post(new HideProgressRunnable(this));
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The pair must stay balanced or
     * unregisterReceiver throws.
     */
    private void registerNoticeReceiver() {
        noticeReceiver = new ItemOpenClickListener(this);
        IntentFilter filter = new IntentFilter("com.brametra.notice.song");
        registerReceiver(noticeReceiver, filter);
    }

    private void unregisterNoticeReceiver() {
        unregisterReceiver(noticeReceiver);
    }

    /**
     * The fragment is tagged with its class name, and the commit runs asynchronously.
     */
    protected void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, fragment, fragment.getClass().getName());
        ft.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before updateView runs and before any listener can fire, since both
        // read these fields.
        setContentView(R.layout.activity_xmla_fm);

        ((TextView) findViewById(R.id.tv_title)).setText("喜马拉雅FM");
        progressView = (RelativeLayout) findViewById(R.id.progress);
        songNameView = (TextView) findViewById(R.id.tv_song_name);

        volumeSeekBar = (SeekBar) this.findViewById(R.id.seekbar_volume_adjust);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        playPauseButton = (Button) findViewById(R.id.btn_play_pause);
        progressSeekBar = (SeekBar) this.findViewById(R.id.seekbar_playback_progress);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        initHeaderClicks();

        wiseDev = WiseDevHelper.getPrimaryDevice();
        // Without a device the screen still opens. updateView then leaves the views as laid out,
        // and the prev, play/pause and seek controls show a toast.
        if (wiseDev == null) {
            ToastUtil.showToast("无法获取到可操作音箱");
        }
        initPlayerControls();
        updateView();
        registerNoticeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNoticeReceiver();
        // Stops further progress ticks once the screen is destroyed.
        handler.removeCallbacks(progressRunnable);
    }
}
