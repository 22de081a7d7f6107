/*
 * Implements AppLogger's LogListener: batches are ignored, and each alert starts its own
 * CrashReportTask with this owner and the alert text.
 */
package com.brametra.mobile.service;

import org.ixvarex.env.app.log.LogListener;

/**
 * The holder that hands a crash text to CrashReportTask: installed as AppLogger's listener, it
 * takes the report that the crash handler writes out raw. Network log batches are not sent.
 */
public class CrashReportOwner implements LogListener {

	@Override
	public void onMessage(String batch) {
	}

	@Override
	public void onAlert(String message) {
		new CrashReportTask(this, message).start();
	}
}
