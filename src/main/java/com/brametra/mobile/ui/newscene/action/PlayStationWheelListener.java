/*
 * Keeps the fragment in step with the station wheel. Each change records the wheel's current item
 * as selectedIndex and relabels the station radio with that name. It also updates cmd to that
 * station's command unless favorite is the chosen command.
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.mobile.ui.wheelview.OnWheelChangedListener;
import com.brametra.mobile.ui.wheelview.WheelView;

class PlayStationWheelListener implements OnWheelChangedListener {
    final WheelView wheelView;
    final MusicActionFragment fragment;

    PlayStationWheelListener(MusicActionFragment fragment,WheelView wheelView) {
        this.fragment = fragment;
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Reads the wheel stored at construction rather than newValue.
        fragment.selectedIndex = this.wheelView.getCurrentItem();
        fragment.stationRadio.setText("播放" + fragment.names[fragment.selectedIndex] + "电台");
        if (!fragment.action.cmd.equals("favorite")) {
            fragment.action.cmd = fragment.cmds[fragment.selectedIndex];
        }
    }
}
