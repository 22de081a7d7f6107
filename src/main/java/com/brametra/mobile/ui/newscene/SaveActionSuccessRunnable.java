/*
 * Loads the saved scene's action list into the adapter first, then calls updateActionList and
 * refreshView on the activity.
 */
package com.brametra.mobile.ui.newscene;

class SaveActionSuccessRunnable implements Runnable
{
	final SaveActionTask	task;

	SaveActionSuccessRunnable(SaveActionTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.actionAdapter.setActions(task.activity.scene.action_list);
		task.activity.updateActionList();
		task.activity.refreshView();
	}
}
