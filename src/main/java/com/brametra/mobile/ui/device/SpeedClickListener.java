/*
 * Click handler for one entry of the air cleaner function list; the entry's index picks which
 * activity toggle runs.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.util.ToastUtil;

class SpeedClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 5 map to mode, speed, shut time, anion, ozone and UV; any other index does
     * nothing.
     */
    final int index;

    final AirCleanerFuncAdapter adapter;

    final AirCleanerFunc func;

    SpeedClickListener(AirCleanerFuncAdapter adapter, int index, AirCleanerFunc func) {
        this.adapter = adapter;
        this.index = index;
        this.func = func;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            adapter.activity.toggleMode();
        }
        // 调节风速
        else if (index == 1)
        {
            // 为 true 时当前模式下可调节风速
            if(func.selected)
            {
                adapter.activity.toggleSpeed();
            }
            else
            {
                // When func.selected is false, the speed toggle is blocked and only this message
                // is shown.
                ToastUtil.show("目前模式下不能调节风速");
            }
        }
        else if (index == 2)
        {
            adapter.activity.toggleShutTime();
        }
        else if (index == 3)
        {
            adapter.activity.toggleAnion();
        }
        else if (index == 4)
        {
            adapter.activity.toggleOzone();
        }
        else if (index == 5)
        {
            adapter.activity.toggleUv();
        }
    }
}
