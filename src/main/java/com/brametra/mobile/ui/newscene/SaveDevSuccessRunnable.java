/*
 * After a saved device change, redraws the super-key text on the listener's activity.
 */
package com.brametra.mobile.ui.newscene;

class SaveDevSuccessRunnable implements Runnable
{
	final SaveDevTask	task;

	SaveDevSuccessRunnable(SaveDevTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.listener.activity.updateSuperKeyText();
	}
}
