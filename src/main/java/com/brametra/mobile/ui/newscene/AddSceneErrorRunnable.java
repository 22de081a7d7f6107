/*
 * Shows a short toast with the add-scene failure text and the error code in parentheses, such as
 * 添加场景失败(5) for code 5.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class AddSceneErrorRunnable implements Runnable
{
	final AddSceneTask	task;
	final int			errorCode;

	AddSceneErrorRunnable(AddSceneTask task, int errorCode)
	{
		this.task = task;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.activity.context, "添加场景失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
