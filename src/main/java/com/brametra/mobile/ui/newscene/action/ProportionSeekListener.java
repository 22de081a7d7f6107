/*
 * Tracks the curtain proportion seek bar. Every progress change is stored on the host, and when a
 * user drag ends, the adjust content and the proportion label are refreshed.
 */
package com.brametra.mobile.ui.newscene.action;

import android.widget.SeekBar;

class ProportionSeekListener implements SeekBar.OnSeekBarChangeListener {

    final CurtainActionFragment host;

    ProportionSeekListener(CurtainActionFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        host.proportion = progress;
        // Records whether the last change came from the user; a change made in code sets it false,
        // so onStopTrackingTouch skips the update.
        host.isAdjusting = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing to do here
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!host.isAdjusting) {
            return;
        }
        host.isAdjusting = false;
        if ("adjust".equals(host.action.cmd)) {
            host.action.cmd_content = "adjust:" + host.proportion;
        }
        // The label is set even when cmd is not adjust; for example, progress 60 gives "开合比例60%".
        host.proportionRadio.setText("开合比例" + host.proportion + '%');
    }

}
