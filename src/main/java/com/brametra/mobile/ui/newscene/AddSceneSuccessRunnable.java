/*
 * On a successful add, shows a short toast on the task's activity context and then finishes that
 * activity, in that order.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.Toast;

class AddSceneSuccessRunnable implements Runnable
{
	final AddSceneTask	task;

	AddSceneSuccessRunnable(AddSceneTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.activity.context, "添加场景成功", Toast.LENGTH_SHORT).show();
		task.activity.finish();
	}
}
