/*
 * Cancels DownService's current download whenever any broadcast it is registered for arrives,
 * whatever its action or extras.
 */
package com.brametra.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
	
	final DownService service;
	
	ReloadReceiver(DownService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		service.downloader.cancel();
	}

}
