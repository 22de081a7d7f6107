/*
 * Shows a radio's song list in a ListView, with a header picked by the radio id. Three ids
 * ("-10003", "-10001", "-10002") get a cover header with a fixed image and caption; any other id
 * gets a track header with the radio's name, play count and logo. onCreateView reads the radio
 * from the arguments, builds the adapter and header, then asks MusicTasks for the songs through a
 * SongListLoadCallback and registers a receiver for song notices. The play button is selected only
 * while the type-103 device is playing a song from this radio, and onDestroy unregisters the
 * receiver.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.music3.MusicTasks;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

public class RadioTrackFragment extends Fragment {
    Context context;

    SongAdapter adapter;

    XiamiRadio radio;

    View progressBar;

    int pageIndex;

    TextView playCountView;

    private ImageView playButton;

    private SongNoticeReceiver songReceiver;


    /**
     * Bound to the main looper, so show and hide progress tasks posted here touch views on the UI
     * thread even when called from load callbacks.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always 1 in this code; it is passed only to getFavSongList.
     */
    int pageNumber = 1;
    boolean loaded = false;

    public static RadioTrackFragment newInstance(XiamiRadio radioInfo) {
        RadioTrackFragment fragment = new RadioTrackFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreateView, or the radio comes back null
        // there.
        args.putSerializable("xiamiRadioInfp", radioInfo);
        fragment.setArguments(args);
        return fragment;
    }


    public RadioTrackFragment() {
    }

    private View createTrackHeader(LayoutInflater inflater, ViewGroup container) {
        View headView = inflater.inflate(R.layout.head_xmla_track, container, false);
        ((TextView) headView.findViewById(R.id.tv_trackname)).setText(radio.getName());
        ((TextView) headView.findViewById(R.id.tv_play_count)).setText("播放次数："+radio.getPlayCount());
        ((TextView) headView.findViewById(R.id.tv_sound_count)).setText("歌曲列表每小时更新一次");

        ImageLoader.loadImage((ImageView) headView.findViewById(R.id.iv_anchor), radio.getLogo());
        View anchorView = headView.findViewById(R.id.tv_anchor);

        // The anchor label is always hidden in the track header.
        anchorView.setVisibility(View.GONE);

        playButton = (ImageView) headView.findViewById(R.id.iv_play_action);
        initPlayButton();
        return headView;


    }

    private void initPlayButton() {
        updatePlayButtonState();
        // View.findViewById returns the view itself when its id matches, so the listener lands on
        // playButton.
        playButton.findViewById(R.id.iv_play_action).setOnClickListener(new MusicBoxPlayClickListener(this));
    }

    /**
     * forceUpdate only decides whether a progress task is posted. onCreateView has already called
     * showProgress, so its call posts a second show.
     */
    private void loadTracks(boolean forceUpdate) {
        // loaded is set before the request goes out, so each fragment instance issues at most one
        // track request; it is cleared again when the device lookup below returns early.
        if (loaded) return;
        if (forceUpdate) showProgress();
        loaded = true;

        SongListLoadCallback listCallback = new SongListLoadCallback(this);
        // The "-10003" list is fetched per device, so it needs the primary device. Without one,
        // the request is dropped, progress is hidden and loaded is cleared so a later call can try
        // again.
        if ("-10003".equals(radio.getId())) {
            WiseDev dev = WiseDevHelper.getPrimaryDevice();
            if (dev == null) {
                ToastUtil.showToast("没有可用音箱");
                hideProgress();
                loaded = false;
                return;
            }
            MusicTasks.getFavSongList(dev.dev_id, pageNumber, listCallback);

        } else {
            MusicTasks.getSongList(radio.getId(), listCallback);
        }

    }

    private View createCoverHeader(LayoutInflater inflater, ViewGroup container) {
        View headView = inflater.inflate(R.layout.head_xiami_riadio_cover, container, false);
        View titleView = headView.findViewById(R.id.tv_radio_name);
        ViewUtil.setVisibilityIfChanged(titleView, View.GONE);

        ((MusicBaseActivity)getActivity()).setTitleText(radio.getName());
        ImageView imageView =(ImageView)headView.findViewById(R.id.iv_cover_radio);
        playCountView = (TextView) headView.findViewById(R.id.tv_play_count);
        // Only these three ids set an image and caption; for any other id the header keeps its
        // layout defaults.
        if ("-10003".equals(radio.getId())) {
            ImageLoader.setImageResource(imageView, R.drawable.icon_xiami_radio_cover_fav);
            playCountView.setText("共0首收藏歌曲");
        } else if ("-10001".equals(radio.getId())) {
            ImageLoader.setImageResource(imageView, R.drawable.icon_xiami_radio_cover_daily);
            playCountView.setText("歌曲列表每天更新一次");
        } else if ("-10002".equals(radio.getId())) {
            ImageLoader.setImageResource(imageView, R.drawable.icon_xiami_radio_cover_hot);
            playCountView.setText("歌曲列表每天更新一次");
        }

        playButton = (ImageView) headView.findViewById(R.id.iv_play_action);
        initPlayButton();
        return headView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // radio must be set before the headers are built or loadTracks runs, since both read
        // radio.getId(). getArguments is populated only when the fragment was made through
        // newInstance.
        radio = (XiamiRadio) getArguments().getSerializable("xiamiRadioInfp");
        context = getActivity();
        View contentView = inflater.inflate(R.layout.v_listview, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.v_listview);
        adapter = new SongAdapter(this, context);
        listView.setAdapter(adapter);

        // This id check must stay in step with the branches in createCoverHeader.
        if ("-10003".equals(radio.getId()) || "-10001".equals(radio.getId()) || "-10002".equals(radio.getId())) {
            listView.addHeaderView(createCoverHeader(inflater, container));
        } else {
            listView.addHeaderView(createTrackHeader(inflater, container));

        }

        // progressBar must be assigned before the show and hide tasks run, since they act on it.
        progressBar = (RelativeLayout) contentView.findViewById(R.id.progress);
        showProgress();
        loadTracks(true);
        // Registered on the activity context and undone only in onDestroy, so notices keep
        // arriving between onDestroyView and onDestroy.
        registerSongReceiver();
        return contentView;
    }

    final void showProgress() {
        handler.post(new ShowProgressTask(this));
    }

    final void hideProgress() {
        handler.post(new HideProgressTask(this));
    }

    private void registerSongReceiver() {
        songReceiver = new SongNoticeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.notice.song");
        context.registerReceiver(songReceiver, filter);
    }

    private void unregisterSongReceiver() {
        if (null != songReceiver) {
            // Any exception from unregistering, such as a receiver that is no longer registered,
            // is ignored.
            try {
                context.unregisterReceiver(songReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 同步当前播放状态
     */
    final void updatePlayButtonState() {
        // When there is no type-103 device, the button keeps whatever state it already had.
        WiseDev currentPlayDev = WiseDevHelper.getDeviceOfType103();
        if (currentPlayDev != null) {
            if (currentPlayDev.current_xiami_song != null
                    && currentPlayDev.current_xiami_song.getRadioId().equals(radio.getId())
                    && currentPlayDev.music_status == 1) {
                playButton.setSelected(true);
            } else {
                playButton.setSelected(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, using the context saved in onCreateView.
        unregisterSongReceiver();
    }
}
