/*
 * Holds an hour, minute and second, and orders times by their total seconds.
 */
package com.brametra.mobile.view;

public class TimeOfDay implements Comparable
{
	int hour, minute, second;

	/**
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public TimeOfDay(int hour, int minute, int second)
	{
		super();
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public int getHour()
	{
		return hour;
	}

	public int compareTime(TimeOfDay o)
	{
		// For example, 1:02:03 gives 3723 seconds. The fields are not range-checked, so 0:75:0
		// counts as 4500.
		int time = hour * 3600 + minute * 60 + second;
		int other = o.hour * 3600 + o.minute * 60 + o.second;
		return (time < other) ? -1 : (time > other) ? 1 : 0;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public int compareTo(Object o)
	{
		// An argument that is not a TimeOfDay throws ClassCastException.
		return compareTime((TimeOfDay) o);
	}

	public String toString()
	{
		// Parts are not zero-padded, for example 9:5:0.
		return hour + ":" + minute + ":" + second;
	}

}
