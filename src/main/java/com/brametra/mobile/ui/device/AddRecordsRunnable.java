/*
 * Runnable that SecurityRecordsCallback posts to the main looper. It turns each record into a row
 * through the fragment's createRecordView and appends it to the fragment's container in list
 * order.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ui.security.SecurityDevInfo;

import java.util.ArrayList;

class AddRecordsRunnable implements Runnable {
	final SecurityRecordsCallback callback;
	final ArrayList records;

	AddRecordsRunnable(SecurityRecordsCallback callback, ArrayList records) {
		this.callback = callback;
		this.records = records;
	}

	@Override
	public void run() {
		for (SecurityDevInfo rec : (ArrayList<SecurityDevInfo>) this.records) {
			View view = callback.fragment.createRecordView(rec);
			callback.fragment.container.addView(view);
		}
	}
}
