/*
 * Comparator that sorts TimeRange values by start through TimeOfDay.compareTime; two ranges with
 * the same start compare equal, whatever their ends.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.view.TimeRange;

import java.util.Comparator;

/**
 * Orders recorded ranges by their start time, earliest first.
 */
class TimeRangeComparator implements Comparator<TimeRange> {
	final LejiaCameraActivity activity;

	TimeRangeComparator(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(TimeRange a, TimeRange b) {
		return a.getStart().compareTime(b.getStart());
	}
}
