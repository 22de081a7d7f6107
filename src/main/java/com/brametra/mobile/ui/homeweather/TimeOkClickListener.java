/*
 * Confirms the set-time dialog. It reads the start and end crons from the picker for the label,
 * and replaces the activity's pending open and close entries with new ones the picker builds. It
 * then tags the entries, updates the time label and closes the dialog.
 */
package com.brametra.mobile.ui.homeweather;

import android.app.AlertDialog;
import android.view.View;

import com.brametra.mobile.ui.newscene.TimeRangePicker;

class TimeOkClickListener implements View.OnClickListener{
    final HomeWeatherSceneEditActivity activity;
    final TimeRangePicker timeRangePicker;
    final AlertDialog dialog;

    TimeOkClickListener(HomeWeatherSceneEditActivity activity,TimeRangePicker timeRangePicker,AlertDialog dialog){
        this.activity=activity;
        this.timeRangePicker=timeRangePicker;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {

        // The type comes from the start cron only, giving the same "type start - end" form that
        // refreshTimeText builds.
        String type=timeRangePicker.collectStartCron().getTypeLabel();
        String timeStart=timeRangePicker.collectStartCron().formatTime();
        String timeEnd=timeRangePicker.collectEndCron().formatTime();

        activity.openTime = timeRangePicker.buildStartTime();
        // These param tags are how isTimeChanged and refreshTimeText tell the start entry from the
        // end entry.
        activity.openTime.param = "open";

        activity.closeTime = timeRangePicker.buildEndTime();
        activity.closeTime.param = "close";

        activity.autoOptimizeTimeText.setText(type + " " + timeStart + " - " + timeEnd);
        dialog.dismiss();
    }
}
