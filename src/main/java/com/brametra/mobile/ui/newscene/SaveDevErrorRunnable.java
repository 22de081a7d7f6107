/*
 * Shows a short toast with the super-key change failure text and the error code, reaching the
 * context through the listener's activity.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SaveDevErrorRunnable implements Runnable
{
	final SaveDevTask	task;
	final int			errorCode;

	SaveDevErrorRunnable(SaveDevTask task, int errorCode)
	{
		this.task = task;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.listener.activity.context, "修改超键失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();

	}
}
