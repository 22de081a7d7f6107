/*
 * Pairs a start and an end TimeOfDay; nothing checks that start comes before end.
 */
package com.brametra.mobile.view;

public class TimeRange
{
	TimeOfDay start, end;

	/**
	 * @param start
	 * @param end
	 */
	public TimeRange(TimeOfDay start, TimeOfDay end)
	{
		super();
		this.start = start;
		this.end = end;
	}

	public TimeOfDay getStart()
	{
		return start;
	}

	public TimeOfDay getEnd()
	{
		return end;
	}
}
