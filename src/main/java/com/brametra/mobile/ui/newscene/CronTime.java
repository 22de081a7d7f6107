/*
 * Holds a scene schedule as a repeat type index, an hour and a minute. It is built either with
 * defaults (type 0 at 18:00) or by parsing a cron string through CronExpression. Type index 0 to 2
 * selects the matching entry in the parallel typeLabels and typeKeys arrays, and toCronString goes
 * back the other way through CronExpression.
 */
package com.brametra.mobile.ui.newscene;

public class CronTime
{
	// 项：每天、仅工作日、仅节假日
	public static String	typeLabels[]	= new String[] { "每天", "仅工作日", "仅节假日" };
	public static String	typeKeys[]		= new String[] { "everyday", "workday", "holiday" };

	private int						type;		// 重复类型
	private int						hour;		// 小时
	private int						minute;		// 分钟

	// 默认构造函数
	public CronTime()
	{
		type = 0;
		hour = 18;
		minute = 0;
	}

	// 使用Cron表达式作为构造参数
	public CronTime(String cronString)
	{
		CronExpression ce = new CronExpression(this, cronString);

		// Any key not among typeKeys falls back to type 0, the same as everyday.
		if (typeKeys[0].equals(ce.repeatType))
			type = 0;
		else if (typeKeys[1].equals(ce.repeatType))
			type = 1;
		else if (typeKeys[2].equals(ce.repeatType))
			type = 2;
		else
			type = 0;
		
		hour = ce.hour;
		minute = ce.minute;
	}

	public String formatTime()
	{
		String timeString = "";

		// Pads hour and minute to two digits, so hour 7 and minute 5 give '07:05'.
		if (this.hour < 10)
			timeString = "0" + this.hour;
		else
			timeString = "" + this.hour;

		timeString += ":";

		if (this.minute < 10)
			timeString += "0" + this.minute;
		else
			timeString += this.minute;

		return timeString;
	}

	public void setType(int t)
	{
		this.type = t;
	}

	/**
	 * 类型名称
	 */
	public String getTypeLabel()
	{
		if (this.type >= 0 && this.type <= 2)
			return typeLabels[this.type];
		else
			return "unknow";
	}

	public void setHour(int h)
	{
		this.hour = h;
	}

	public String getTypeKey()
	{
		// Out-of-range types yield 'unknow', which toCronString then writes as the sixth cron
		// field.
		if (this.type >= 0 && this.type <= 2)
			return typeKeys[this.type];
		else
			return "unknow";
	}

	public void setMinute(int m)
	{
		this.minute = m;
	}

	/**
	 * 得到Cron表达式
	 */
	public String toCronString()
	{
		String cs = "";
		CronExpression ce = new CronExpression(this, this.hour, this.minute, getTypeKey());
		cs = ce.toString();
		return cs;
	}

	public int getType()
	{
		return this.type;
	}

	public int getHour()
	{
		return this.hour;
	}

	public int getMinute()
	{
		return this.minute;
	}
}
