/*
 * Main-looper handler for setting a superkey relation: every message hides the progress layout. On
 * what 3015 it broadcasts a com.brametra.data.refresh intent with data_type
 * data_refresh_user_control. Case 3015 has no break, so it then falls into 3016 and also toasts
 * msg.obj. Other codes only hide the layout.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;

final class RefreshResultHandler extends Handler {
	final RelativeLayout layout;
	final Context context;

	RefreshResultHandler(Looper looper, RelativeLayout layout, Context context) {
		super(looper);
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.setVisibility(View.GONE);
		switch (msg.what) {
		default:
			return;
		case 3015:
			Intent intent = new Intent("com.brametra.data.refresh");
			intent.putExtra("data_type", "data_refresh_user_control");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);

		case 3016:
			Toast.makeText(context, msg.obj + "", Toast.LENGTH_SHORT).show();
		}			
	}
}
