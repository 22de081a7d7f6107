/*
 * Repaints the air cleaner screen from the activity's dumbDev state and hands the given mode list
 * to its adapter. It writes views directly, so it is meant to be posted to the UI thread. A
 * switch_status of 0 picks the off text and closed icon, and any other value picks on. An
 * air_cleaner_lock of 0 picks the aircleaner_bh_on icon, and any other value the off icon.
 */
package com.brametra.mobile.ui.device;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;

import java.util.List;

class AirCleanerRefreshTask implements Runnable {

    final AirCleanerActivity activity;
    final List modes;
    AirCleanerRefreshTask(AirCleanerActivity activity, List modes) {
        this.activity = activity;
        this.modes = modes;
    }

    @Override
    public void run() {

        activity.tv_aircleaner_switch.setText(
                activity.dumbDev.switch_status == 0 ? "关" : "开"
        );
        // Only switch_status 1 shows air_cleaner_pm25 in orange; any other value shows a dash in
        // black.
        activity.tv_pmValue.setText(String.valueOf(
                activity.dumbDev.switch_status == 1 ? activity.dumbDev.air_cleaner_pm25 : "——"
        ));
        activity.tv_pmValue.setTextColor(activity.getResources().getColor(
                activity.dumbDev.switch_status == 1 ? R.color.orange : R.color.black
        ));
        ImageLoader.setImageResource(
                activity.iv_aircleaner_switch,
                activity.dumbDev.switch_status == 0 ? R.drawable.device_close_normal : R.drawable.device_open_normal
        );
        ImageLoader.setImageResource(
                activity.iv_aircleaner_lock,
                activity.dumbDev.air_cleaner_lock == 0 ? R.drawable.aircleaner_bh_on : R.drawable.aircleaner_bh_off
        );
        activity.adapter.setItems(modes);
    }
}
