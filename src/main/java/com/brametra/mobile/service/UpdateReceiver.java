/*
 * Cancels the service's downloader whenever it receives any broadcast, whatever the intent's
 * action or content.
 */
package com.brametra.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
	
	final UpdateService service;
	UpdateReceiver(UpdateService service) {
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		service.downloader.cancel();
	}
	
}
