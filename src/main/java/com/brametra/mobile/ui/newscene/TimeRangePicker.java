/*
 * Binds start and end time pickers plus a repeat-type list inside a given window. The constructor
 * parses each RelationTime's cron_tab into a CronTime, and bindWheels sets the wheels from them.
 * buildStartTime and buildEndTime read the wheels back and apply the single shared repeatType.
 * They then write the new cron string into the same RelationTime objects, which the caller's
 * references see.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.Window;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.wheelview.NumericWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;

public class TimeRangePicker {
    private DurationAdapter repeatAdapter;
    private Context context;
    private Window window;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private ListView repeatList;
    private RelationTime startTime;
    private CronTime startCron;
    /**
     * Taken from the start cron only; both build methods apply it to their cron.
     */
    int repeatType = 0;
    private RelationTime endTime;
    private CronTime endCron;

    public TimeRangePicker(Context context, Window window, RelationTime relationTime, RelationTime relationTime2) {
        this.context = context;
        this.window = window;
        this.repeatList = (ListView)this.window.findViewById(R.id.spinner_repeat_type);
        this.startHourWheel = (WheelView)this.window.findViewById(R.id.start_time_hour);
        this.startMinuteWheel = (WheelView)this.window.findViewById(R.id.start_time_mins);
        this.endHourWheel = (WheelView)this.window.findViewById(R.id.end_time_hour);
        this.endMinuteWheel = (WheelView)this.window.findViewById(R.id.end_time_mins);
        // A null time becomes a fresh RelationTime, whose cron_tab CronTime then parses.
        if (relationTime != null) {
            this.startTime = relationTime;
        } else {
            this.startTime = new RelationTime();
        }
        this.startCron = new CronTime(this.startTime.cron_tab);
        this.repeatType = this.startCron.getType();
        if (relationTime2 != null) {
            this.endTime = relationTime2;
        } else {
            this.endTime = new RelationTime();
        }
        // The end cron's own repeat type is not read; repeatType replaces it on build.
        this.endCron = new CronTime(this.endTime.cron_tab);
        this.bindWheels();
    }

    public void bindWheels() {
        // Hours run 0 to 23 and minutes 0 to 59, shown with two digits. The wheels are cyclic, so
        // scrolling past 23 returns to 00, and three items show at once.
        this.startHourWheel.setViewAdapter(new NumericWheelAdapter(this.context, 0, 23, "%02d"));
        this.startHourWheel.setCyclic(true);
        this.startHourWheel.setVisibleItems(3);
        this.startMinuteWheel.setViewAdapter(new NumericWheelAdapter(this.context, 0, 59, "%02d"));
        this.startMinuteWheel.setCyclic(true);
        this.startMinuteWheel.setVisibleItems(3);
        this.endHourWheel.setViewAdapter(new NumericWheelAdapter(this.context, 0, 23, "%02d"));
        this.endHourWheel.setCyclic(true);
        this.endHourWheel.setVisibleItems(3);
        this.endMinuteWheel.setViewAdapter(new NumericWheelAdapter(this.context, 0, 59, "%02d"));
        this.endMinuteWheel.setCyclic(true);
        this.endMinuteWheel.setVisibleItems(3);
        // The repeat list shows CronTime.typeLabels.
        this.repeatAdapter = new DurationAdapter(this, this.context, CronTime.typeLabels);
        this.repeatList.setAdapter(this.repeatAdapter);
        this.repeatList.setOnItemClickListener(new RepeatTypeClickListener(this));
        // Values are set after the adapters. Since each range starts at 0, the wheel index equals
        // the value; for example, hour 7 is item 7.
        this.startHourWheel.setCurrentItem(this.startCron.getHour());
        this.startMinuteWheel.setCurrentItem(this.startCron.getMinute());
        this.endHourWheel.setCurrentItem(this.endCron.getHour());
        this.endMinuteWheel.setCurrentItem(this.endCron.getMinute());
    }

    /**
     * Writes the wheel values and repeatType into the existing start CronTime and returns that
     * same object.
     */
    public CronTime collectStartCron() {
        this.startCron.setHour(this.startHourWheel.getCurrentItem());
        this.startCron.setMinute(this.startMinuteWheel.getCurrentItem());
        this.startCron.setType(this.repeatType);
        return this.startCron;
    }

    /**
     * Updates cron_tab on the RelationTime given to the constructor, or on the fresh one made for
     * null.
     */
    public RelationTime buildStartTime() {
        this.collectStartCron();
        this.startTime.cron_tab = this.startCron.toCronString();
        return this.startTime;
    }

    public CronTime collectEndCron() {
        this.endCron.setHour(this.endHourWheel.getCurrentItem());
        this.endCron.setMinute(this.endMinuteWheel.getCurrentItem());
        this.endCron.setType(this.repeatType);
        return this.endCron;
    }

    public RelationTime buildEndTime() {
        this.collectEndCron();
        this.endTime.cron_tab = this.endCron.toCronString();
        return this.endTime;
    }
}
