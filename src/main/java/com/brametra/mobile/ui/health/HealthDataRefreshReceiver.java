/*
 * Receives the health-data-changed broadcast that HealthRecordActivity registers, and only logs
 * it. For the matching action, it logs an error when no extras came with the intent, or else the
 * org_user_id, user_id and mod_data_type strings from the extras. The host activity is stored at
 * construction, but onReceive does not read it.
 */
package com.brametra.mobile.ui.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 健康数据变动广播接收者。
 */
class HealthDataRefreshReceiver extends BroadcastReceiver {

	HealthDataRefreshReceiver(HealthRecordActivity host) {
		this.activity = host;
	}

	final HealthRecordActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppLogger.debug("HealthRecordActivity",
				"onReceive() \u5065\u5eb7\u6863\u6848\uff0c\u6536\u5230\u5e7f\u64adAction=" + action);
		// 健康数据变动广播
		if (action.equals("notice_health_data_refresh")) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				AppLogger.error("HealthRecordActivity",
						"onReceive() \u5065\u5eb7\u6863\u6848\u6570\u636e\u53d8\u52a8\u5e7f\u64ad\uff0c\u4f20\u9012\u53c2\u6570\u4e3a\u7a7a");
			} else {
				AppLogger.debug("HealthRecordActivity",
						"onReceive() \u6536\u5230\u53c2\u6570org_user_id="
								+ bundle.getString("org_user_id") + ", user_id="
								+ bundle.getString("user_id") + ", mod_data_type="
								+ bundle.getString("mod_data_type"));
			}
		}
	}
}
