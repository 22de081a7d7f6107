/*
 * Sets the contact text to what SceneEditActivity.access$3900 returns for the scene's current
 * sos_action.
 */
package com.brametra.mobile.ui.newscene;

class SaveSosSuccessRunnable implements Runnable
{
	final SaveSosTask	task;

	SaveSosSuccessRunnable(SaveSosTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.contactText.setText(SceneEditActivity.access$3900(task.activity, task.activity.scene.sos_action));
	}
}
