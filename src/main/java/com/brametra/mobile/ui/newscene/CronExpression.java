/*
 * Converts between a six-field, space-separated cron string and the minute, hour and repeat-type
 * values CronTime uses. One constructor builds from values, the other parses a string, and
 * toString writes all six fields back with the three middle fields always '*'.
 */
package com.brametra.mobile.ui.newscene;

import android.text.TextUtils;

import org.ixvarex.env.app.log.AppLogger;

class CronExpression
{
	final CronTime	owner;

	public int		minute;
	public int		hour;
	private String	dayOfMonth;
	private String	month;
	private String	dayOfWeek;
	public String	repeatType;

	// 根据时间生成Cron表达式
	CronExpression(CronTime owner, int hour, int min, String type)
	{
		this.owner = owner;

		this.minute = 0;
		this.hour = 18;
		this.dayOfMonth = "*";
		this.month = "*";
		this.dayOfWeek = "*";
		this.repeatType = CronTime.typeKeys[0];// 默认为“每天”

		this.hour = hour;
		this.minute = min;

		this.repeatType = type;
	}

	// 解析Cron表达式生成时间
	CronExpression(CronTime owner, String cron)
	{
		this.owner = owner;

		this.minute = 0;
		this.hour = 18;

		this.dayOfMonth = "*";
		this.month = "*";
		this.dayOfWeek = "*";
		this.repeatType = CronTime.typeKeys[0];// 默认为“每天”

		// 只解析不含 "," "-" "/" 的六项表达式
		if (!TextUtils.isEmpty(cron) && !cron.contains(",") && !cron.contains("-") && !cron.contains("/"))
		{
			// Splits on single spaces, so doubled spaces add empty fields, the count is no longer
			// six, and the defaults stay.
			String[] arr = cron.split(" ");

			if (arr.length == 6)
			{
				try
				{
					// Only fields 0, 1 and 5 are read: '30 7 * * * workday' gives minute 30, hour
					// 7 and type 'workday'. If the minute parses but the hour fails, the parsed
					// minute is kept.
					this.minute = Integer.parseInt(arr[0]);
					this.hour = Integer.parseInt(arr[1]);
					this.repeatType = arr[5];
				}
				catch (Exception e)
				{
					AppLogger.error("TimerCrontab", "String转int失败：" + e);
				}
			}
		}
	}

	@Override
	public String toString()
	{
		return minute + " " + hour + " " + dayOfMonth + " " + month + " " + dayOfWeek + " " + repeatType;
	}
}
