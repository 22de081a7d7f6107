/*
 * Shows a short toast with the action-list change failure text and the business error code, such
 * as 修改动作列表失败(3) for code 3.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class SaveActionErrorRunnable implements Runnable
{
	final SaveActionTask	task;
	final int				errorCode;

	SaveActionErrorRunnable(SaveActionTask task, int errorCode)
	{
		this.task = task;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
		// 提示窗口
		Toast.makeText(task.activity.context, "修改动作列表失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
