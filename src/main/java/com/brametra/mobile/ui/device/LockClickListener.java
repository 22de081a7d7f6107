/*
 * Door lock click handler. When switch_status is not 1 it shows the password dialog, passing a
 * LockOpenTask to run after a correct password. An open lock ignores the click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class LockClickListener implements View.OnClickListener
{
	
	final DumbDevInfoActivity activity;

	LockClickListener(DumbDevInfoActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(View v)
	{
		// open the door, if it is not open yet.
		if (activity.b.switch_status != 1)
		{
			LockOpenTask task = new LockOpenTask(this);
			activity.showPasswordDialog(task);
		}
	}
}
