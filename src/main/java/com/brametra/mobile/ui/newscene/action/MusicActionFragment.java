/*
 * Editor for music actions: the user either stops playback or plays a station chosen on a wheel.
 * onCreateView picks the station command and name tables by dev_type (nine entries for 27, three
 * otherwise), finds the index of the current cmd, and checks the radio button that matches the
 * action. ActionTypeRadioListener, PlayStationWheelListener and ShowProgressSubmitClickListener
 * share the cmds, names, selectedIndex and stationRadio fields. The handler created in the
 * constructor uses the constructing thread's looper and passes messages to MusicHandlerCallback.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.wheelview.ArrayWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;

import org.ixvarex.env.app.log.AppLogger;

public final class MusicActionFragment extends BaseActionFragment {
    private Context context;
    /**
     * cmds and names are parallel arrays: the same index gives a command and its display name.
     */
    String[] cmds;
    Handler handler;
    String[] names;
    private RadioGroup.OnCheckedChangeListener checkedListener = new ActionTypeRadioListener(this);
    private View.OnClickListener confirmClickListener = new  SubmitActionClickListener(this);
    RelativeLayout progressView;
    private Button previewButton;
    private View rootView;
    private RadioGroup modeGroup;
    RadioButton stationRadio;
     /**
      * Index into both cmds and names.
      */
     int selectedIndex;
    private View.OnClickListener previewClickListener = new ShowProgressSubmitClickListener(this);

    public MusicActionFragment() {
        this.handler = new Handler(new MusicHandlerCallback(this));
    }

    // Falls back to the first station when the command is unknown.
    private int indexOfCmd(String cmd) {
        // Example: for dev_type 27, cmd "relax" gives 2, while "pause" appears in neither table
        // and gives 0.
        for (int i = 0; i < this.cmds.length; i++) {
            if (this.cmds[i].equals(cmd)) {
                return i;
            }
        }
        AppLogger.debug("MusicActionFragment", "getPositionByCmd() 找不到该cmd:" + cmd);
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.action.dev_type == 27) {
            // Each cmds array must have the same length as its names array.
            String[] strArr = new String[]{"daily.recommend", "xiami.rank", "relax", "ktv", "classic", "new", "foreign", "music", "romantic"};

            this.cmds = strArr;
            strArr = new String[]{"每日精选", "热门排行", "轻松舒缓", "KTV热门", "经典老歌", "新歌推荐", "欧美金曲", "轻音乐", "甜蜜约会"};

            this.names = strArr;
        } else {
            String[] strArr = new String[]{"-10003", "-10001", "-10002"};

            this.cmds = strArr;
            strArr = new String[]{"我的收藏", "每日精选", "热门排行"};

            this.names = strArr;
        }
        // Computed before any view exists; "pause" and "favorite" both resolve to 0.
        this.selectedIndex = indexOfCmd(this.action.cmd);
        this.context = getActivity().getApplicationContext();
        this.rootView = inflater.inflate(R.layout.music_action_fragment, container, false);
        this.progressView = (RelativeLayout) this.rootView.findViewById(R.id.progress);
        // 8 is View.GONE.
        this.progressView.setVisibility(8);
        this.previewButton = (Button) this.rootView.findViewById(R.id.btn_preview);
        this.previewButton.setOnClickListener(this.previewClickListener);
        this.modeGroup = (RadioGroup) this.rootView.findViewById(R.id.rg_action_name);
        this.stationRadio = (RadioButton) this.rootView.findViewById(R.id.rb_play_station);
        WheelView wheelView = (WheelView) this.rootView.findViewById(R.id.wheel_view_station);
        wheelView.setViewAdapter(new ArrayWheelAdapter(this.context, this.names));
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(3);
        wheelView.addChangingListener(new PlayStationWheelListener(this, wheelView));
        // The listener is set before the check calls below, so those calls also reach
        // ActionTypeRadioListener; action.cmd must be non-null here.
        this.modeGroup.setOnCheckedChangeListener(this.checkedListener);
        if (this.action.cmd.equals("pause")) {
            // For "pause" the wheel stays at its default position.
            this.modeGroup.check(R.id.rb_stop_playing);
        } else if (this.action.cmd.equals("favorite")) {
            // "favorite" is in neither table, so index 0 is shown and cmd becomes cmds[0], e.g.
            // "daily.recommend" for dev_type 27 or "-10003" otherwise.
            this.modeGroup.check(R.id.rb_play_station);
            wheelView.setCurrentItem(this.selectedIndex);
            this.stationRadio.setText("播放" + this.names[this.selectedIndex] + "电台");
            this.action.cmd = this.cmds[this.selectedIndex];
        } else {
            // Any other cmd, including an unknown one that fell back to 0, keeps its value while
            // the wheel moves to the index.
            this.modeGroup.check(R.id.rb_play_station);
            wheelView.setCurrentItem(this.selectedIndex);
        }
        return this.rootView;
    }
}
