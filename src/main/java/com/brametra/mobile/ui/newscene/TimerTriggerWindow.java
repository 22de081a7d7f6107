/*
 * Drives the timer dialog: it parses the relation time's cron_tab into a CronTime, shows hour and
 * minute on two wheels and the repeat type in a list, and writes the user's choices back into a
 * cron string. RepeatTypeAdapter sets repeatType, and collectCron copies the wheels and repeatType
 * into cronTime. buildRelationTime then stores cronTime.toCronString() on the same RelationTime
 * object held since construction.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.Window;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.wheelview.NumericWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;

public class TimerTriggerWindow
{

	private Context				context;
	private Window				window;

	private ListView			repeatList;
	private RepeatTypeAdapter	repeatAdapter;

	private WheelView		hourWheel;
	private WheelView		minuteWheel;

	private RelationTime	relationTime;
	private CronTime		cronTime;

	// 重复时间的类型：每天、仅工作日、仅假日
	int									repeatType	= 0;

	public TimerTriggerWindow(Context context, Window window, RelationTime relationTime)
	{
		this.context = context;
		this.window = window;

		this.repeatList = (ListView) window.findViewById(R.id.spinner_repeat_type);

		this.hourWheel = (WheelView) window.findViewById(R.id.start_time_hour);
		this.minuteWheel = (WheelView) window.findViewById(R.id.start_time_mins);

		// A null relation time is replaced by a new RelationTime. An empty, null or unparsable
		// cron_tab then gives type 0 at 18:00.
		if (relationTime != null)
			this.relationTime = relationTime;
		else
			this.relationTime = new RelationTime();

		cronTime = new CronTime(this.relationTime.cron_tab);
		repeatType = cronTime.getType();

		setupViews();
	}

	public void setupViews()
	{
		// Wheel items start at 0, so an item index equals its value; item 7 shows '07'.
		this.hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%02d"));
		this.hourWheel.setCyclic(true);
		this.hourWheel.setVisibleItems(3);

		this.minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));
		this.minuteWheel.setCyclic(true);
		this.minuteWheel.setVisibleItems(3);

		repeatAdapter = new RepeatTypeAdapter(this, context, CronTime.typeLabels);
		repeatList.setAdapter(repeatAdapter);
		repeatList.setOnItemClickListener(new RepeatTypeClickListener2(this));

		// 设置默认显示
		hourWheel.setCurrentItem(cronTime.getHour());
		minuteWheel.setCurrentItem(cronTime.getMinute());
	}

	/**
	 * 获取Cron信息
	 */
	public CronTime collectCron()
	{
		cronTime.setHour(hourWheel.getCurrentItem());
		cronTime.setMinute(minuteWheel.getCurrentItem());
		cronTime.setType(repeatType);

		return cronTime;
	}

	/**
	 * 获取时间映射信息
	 */
	public RelationTime buildRelationTime()
	{
		this.collectCron();
		// Mutates and returns the RelationTime held since construction; type 1 at 08:30 becomes
		// '30 8 * * * workday'.
		relationTime.cron_tab = cronTime.toCronString();
		return relationTime;
	}
}
