/*
 * Listens for the app's data refresh broadcast and reloads the fragment's relation list adapter.
 * It reacts only when the data_type extra is data_refresh_relation or data_refresh_user_control;
 * other types, such as data_refresh_device_all, are ignored.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataRefreshReceiver extends BroadcastReceiver {
	final ConfigureWisePanelFragment fragment;

	DataRefreshReceiver(
			ConfigureWisePanelFragment configureWisePanelFragment) {
		this.fragment = configureWisePanelFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.brametra.data.refresh")) {
			String type = intent.getExtras().getString("data_type");
			if (type.equals("data_refresh_relation")
					|| type.equals("data_refresh_user_control")) {
				fragment.adapter.refresh();
			}
		}
	}
}
