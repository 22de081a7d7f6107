/*
 * Shows the message of the activity's stored control result as a short toast when run through the
 * activity's handler.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ControlFailToastRunnable implements Runnable {
	final ControlResultCallback parent;

	ControlFailToastRunnable(ControlResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.activity.context, parent.activity.bizRet.m_biz_msg,
				Toast.LENGTH_SHORT).show();
	}
}
