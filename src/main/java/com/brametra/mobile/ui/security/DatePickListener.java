/*
 * Date dialog callback for LejiaCameraActivity: it writes the picked day into selectedDate and
 * then calls refreshDate, which uses the stored date.
 */
package com.brametra.mobile.ui.security;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * A date picked for playback: it becomes the selected date and its recordings are searched.
 */
class DatePickListener implements DatePickerDialog.OnDateSetListener {
	final LejiaCameraActivity activity;

	DatePickListener(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker gives month 0-based, and it is passed on as it is.
		activity.selectedDate.set(year, month, dayOfMonth);
		activity.refreshDate();
	}
}
