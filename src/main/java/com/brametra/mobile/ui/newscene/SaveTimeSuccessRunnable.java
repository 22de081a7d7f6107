/*
 * Shows, in the auto-run time field, the display text captured when the task was created.
 */
package com.brametra.mobile.ui.newscene;

class SaveTimeSuccessRunnable implements Runnable
{
	final SaveTimeTask	task;

	SaveTimeSuccessRunnable(SaveTimeTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.autoRunTimeText.setText(task.displayText);
	}
}
