/*
 * Shows one Ximalaya album that arrives through the arguments bundle. newInstance stores it under
 * xmlyAlbumInfo, and onCreateView reads it back, builds the header from it and starts loadTracks,
 * which fills a plain string adapter with track titles. The header's play button and a tapped row
 * both go through playAlbum, which hands the album id and a track index to XmlyMusicManager and
 * drives the progress view from its callbacks. Every view change is posted to a main-looper
 * handler because those callbacks come from a worker thread.
 */
package com.brametra.mobile.ui.newmain.music;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

/**
 * One Ximalaya album: its header (title, announcer, play and track counts) above the list, and the
 * play button, which plays the album on the speaker from its first track; a tapped track plays it from
 * that track.
 */
public class XmlyAlbumFragment extends Fragment {
    /**
     * Set in onCreateView and not null after that, because a missing argument is replaced by an
     * empty XmlySoundInfo.
     */
    XmlySoundInfo album;
    View progressView;
    ArrayAdapter<String> trackAdapter;
    /**
     * Main-looper handler: progress changes and toasts from worker-thread callbacks are posted
     * here.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public static XmlyAlbumFragment newInstance(XmlySoundInfo album) {
        XmlyAlbumFragment fragment = new XmlyAlbumFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreateView reads; the album is stored as Serializable in
        // the arguments bundle.
        args.putSerializable("xmlyAlbumInfo", album);
        fragment.setArguments(args);
        return fragment;
    }

    private View createHeader(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because addHeaderView attaches it; container only
        // supplies layout params.
        View headView = inflater.inflate(R.layout.head_xmla_track, container, false);
        ((TextView) headView.findViewById(R.id.tv_trackname)).setText(album.getTrackTitle());
        ((TextView) headView.findViewById(R.id.tv_anchor)).setText(album.getNickname());
        ((TextView) headView.findViewById(R.id.tv_play_count)).setText("播放次数：" + album.getPlayCount());
        ((TextView) headView.findViewById(R.id.tv_sound_count)).setText("共" + album.getIncludeTrackCount() + "集");
        ImageLoader.loadImage((ImageView) headView.findViewById(R.id.iv_anchor), album.getAvatarUrl());
        // Index 0 starts the album from its first track.
        headView.findViewById(R.id.iv_play_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAlbum(0);
            }
        });
        return headView;
    }

    /**
     * index is the 0-based track position as listed by loadTracks; the speaker starts playing
     * there.
     */
    final void playAlbum(int index) {
        // As in the other music callbacks, onFinish comes first and onStart on success.
        XmlyMusicManager.playAlbumAsync(album.getAlbumId(), index, new ResultListener() {
            @Override
            public void onStart() {
                // onStart means the speaker accepted the command, so the spinner shown by onFinish
                // is hidden.
                setProgressVisible(false);
            }

            @Override
            public void onError(int code, final String message) {
                setProgressVisible(false);
                // The listener runs on XmlyMusicManager's worker thread, so the toast is posted to
                // the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }

            @Override
            public void onFinish() {
                // Called before the command is sent, so the spinner shows while the request is
                // pending.
                setProgressVisible(true);
            }
        });
    }

    final void setProgressVisible(final boolean visible) {
        // Posting lets this be called from any thread; visible is final so the Runnable can
        // capture it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setVisibilityIfChanged(progressView, visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key matches the one newInstance uses.
        album = (XmlySoundInfo) getArguments().getSerializable("xmlyAlbumInfo");
        // Falls back to an empty album so that the header and the track request still have an
        // object to read from.
        if (album == null) {
            album = new XmlySoundInfo();
        }
        View contentView = inflater.inflate(R.layout.v_listview, container, false);
        final ListView listView = (ListView) contentView.findViewById(R.id.v_listview);
        // The header is added before setAdapter, which is the order older Android versions require
        // for header views.
        listView.addHeaderView(createHeader(inflater, container));
        // Rows hold only titles, so a row maps to a track only through the order in which
        // loadTracks added them.
        trackAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(trackAdapter);
        // A track plays the album on the speaker from that track.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header. With one header, the first track is at position 1
                // and gets index 0. A tap on the header gives -1 and is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0) {
                    playAlbum(index);
                }
            }
        });
        // Assigned before loadTracks, whose first step shows it.
        progressView = contentView.findViewById(R.id.progress);
        loadTracks();
        return contentView;
    }

    /** Lists the album's tracks (the first page, as many as the album holds up to 100). */
    final void loadTracks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", String.valueOf(album.getAlbumId()));
        // Page 1 with a count of 100, so an album of more than 100 tracks lists only its first
        // 100.
        params.put("page", "1");
        params.put("count", "100");
        setProgressVisible(true);
        CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList list) {
                setProgressVisible(false);
                // isAdded ignores a reply that arrives after the fragment has left its activity.
                if (list == null || list.getTracks() == null || !isAdded()) {
                    return;
                }
                // Cleared first so that a repeated load replaces the titles instead of adding to
                // them.
                trackAdapter.clear();
                for (Track track : list.getTracks()) {
                    trackAdapter.add(track.getTrackTitle());
                }
            }

            @Override
            public void onError(int code, String message) {
                setProgressVisible(false);
                ToastUtil.show(message);
            }
        });
    }
}
