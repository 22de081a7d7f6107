/*
 * Shows the radio page as a three-column HeaderGridView whose header holds three top radios and
 * whose body lists the rest. onActivityCreated registers loadListener with AlbumCache and fills
 * the grid. When RadioLoadCallback stores new radios, XiamiRadioLoadListener calls loadTopRadios
 * again. A song broadcast reaches markPlaying through SongNoticeReceiver2, and RadioAdapter draws
 * each play icon through updatePlayIcon. onDestroyView unregisters the listener and receiver and
 * saves the scroll position.
 */
package com.brametra.mobile.ui.newmain.music;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.view.HeaderGridView;
import com.brametra.sdk.model.media.XiamiRadio;

import java.util.List;

public class XiamiRadioFragment extends Fragment {
    private View progressView;

    HeaderGridView gridView;

    Activity activity;
    RadioAdapter radioAdapter;

    /**
     * Created together with the fragment, so the same instance is added in onActivityCreated and
     * removed in onDestroyView.
     */
    private MusicLoadListener loadListener = new XiamiRadioLoadListener(this);

    private View rootView;
    /**
     * Bound to the main looper so that grid updates posted by loadTopRadios run on the UI thread,
     * whichever thread the load callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public XiamiRadioFragment() {}

    public static XiamiRadioFragment newInstance() {
        XiamiRadioFragment fragment = new XiamiRadioFragment();
        return fragment;
    }

    /**
     * Filled by loadTopRadios. The three header click listeners read slots 0, 1 and 2 and ignore a
     * tap while their slot is null.
     */
    XiamiRadio[] topRadios = new XiamiRadio[3];

    private int playingIndex = -1;

    /**
     * Marks the radio whose id matches as playing and clears the mark on all the others, then
     * hands the same list back to the adapter so the cells redraw. The receiver sends "-1" when
     * nothing is playing, which clears every mark unless some radio has that id. Needs
     * radioAdapter, which exists once onActivityCreated has run.
     */
    final void markPlaying(String radioId) {
        List<XiamiRadio> radios = radioAdapter.getItems();
        for (int i = 0; i < radios.size(); i++) {
            XiamiRadio radio = radios.get(i);
            if (radio.getId().equals(radioId)) {
                playingIndex = i;
                radio.setPlaying(true);
            } else {
                radio.setPlaying(false);
            }
        }
        radioAdapter.setItems(radios);
    }

    private View createHeader() {
        View headerView = View.inflate(activity, R.layout.head_xiami_riadio, null);
        headerView.findViewById(R.id.ll_xiami_radio_fav).setOnClickListener(new FavClickListener2(this));
        headerView.findViewById(R.id.ll_xiami_radio_daily).setOnClickListener(new DailyClickListener(this));
        headerView.findViewById(R.id.ll_xiami_radio_hot).setOnClickListener(new HotClickListener(this));
        return headerView;
    }

    /**
     * Takes the first three cached radios for the header and posts the rest to the grid; these are
     * the ones RadioLoadCallback moved to the front. With fewer than three radios nothing changes.
     */
    final void loadTopRadios() {
        List<XiamiRadio> list = AlbumCache.getRadios();

        if (list.size() >= 3) {
            // 更新列表头
            topRadios[0] = list.get(0);
            topRadios[1] = list.get(1);
            topRadios[2] = list.get(2);

            // 其余的作为列表数据源
            list.remove(topRadios[0]);
            list.remove(topRadios[1]);
            list.remove(topRadios[2]);

            // 主线程中运行
            handler.post(new UpdateRadiosTask(this, list));
        }
    }

    private SongNoticeReceiver2 receiver;

    private void registerReceiver() {
        // 注册通知接收器
        receiver = new SongNoticeReceiver2(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.notice.song");
        activity.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception ignored) {}
        }
    }

    /**
     * When the radio is playing and music is on, the frame animation from anim_radio_playing is
     * started. In every other case the view is set not to draw, which hides the icon while keeping
     * its place in the cell.
     */
    public void updatePlayIcon(ImageView imageView, boolean isPlaying, boolean isMusicOn) {
        if (isPlaying && isMusicOn) {
            imageView.setWillNotDraw(false);
            imageView.setImageResource(R.anim.anim_radio_playing);
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
            anim.start();
        } else if (isPlaying) {
            // 有，但是让其不可见
            imageView.setWillNotDraw(true);
        } else {
            imageView.setWillNotDraw(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AlbumCache.addListener(loadListener);

        progressView = (RelativeLayout) rootView.findViewById(R.id.progress);
        gridView = (HeaderGridView) rootView.findViewById(R.id.v_headerGridView);
        gridView.setNumColumns(3);
        // 添加头视图
        gridView.addHeaderView(createHeader());

        // The adapter needs this fragment for updatePlayIcon. It is created before loadTopRadios
        // so the posted task has an adapter to fill.
        radioAdapter = new RadioAdapter(this, activity);
        gridView.setAdapter(radioAdapter);

        loadTopRadios();

        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        rootView = inflater.inflate(R.layout.v_headgridview, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AlbumCache.removeListener(loadListener);
        AlbumCache.saveScrollState(gridView, 1);

        unregisterReceiver();
    }
}
