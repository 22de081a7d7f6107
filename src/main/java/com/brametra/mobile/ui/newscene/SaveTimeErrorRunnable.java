/*
 * Shows a short toast with a generic change-failure text and the error code, such as 修改失败(7) for
 * code 7; the time text is left unchanged.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SaveTimeErrorRunnable implements Runnable
{
	final SaveTimeTask	task;
	final int			errorCode;

	SaveTimeErrorRunnable(SaveTimeTask task, int errorCode)
	{
		this.task = task;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.activity.context, "修改失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();

	}
}
