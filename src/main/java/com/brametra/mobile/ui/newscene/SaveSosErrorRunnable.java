/*
 * Shows a short toast with the emergency-contact change failure text and the scene save's error
 * code in parentheses.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SaveSosErrorRunnable implements Runnable
{
	final SaveSosTask	task;
	final int			errorCode;

	SaveSosErrorRunnable(SaveSosTask task, int errorCode)
	{
		this.task = task;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.activity.context, "修改紧急联系人失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();

	}
}
