/*
 * Confirms the timer dialog by reading the type label and HH:mm time from the window's wheels. It
 * stores the built RelationTime as the scene's only time entry, then shows the text in add mode or
 * otherwise passes it to deleteScene.
 */
package com.brametra.mobile.ui.newscene;

import android.app.AlertDialog;
import android.view.View;

class TimeConfirmListener implements View.OnClickListener
{
	final SceneEditActivity		activity;
	final TimerTriggerWindow	window;
	final AlertDialog			dialog;

	TimeConfirmListener(SceneEditActivity activity, TimerTriggerWindow window, AlertDialog dialog)
	{
		this.activity = activity;
		this.window = window;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView)
	{
		// 记录值
		String type = window.collectCron().getTypeLabel();
		// Each collectCron call re-reads the wheels; type 0 at 07:05 gives the text '每天 07:05'.
		String time = window.collectCron().formatTime();
		activity.relationTime = window.buildRelationTime();

		this.dialog.dismiss();

		activity.scene.scene_relationTime_list.clear();
		activity.scene.scene_relationTime_list.add(activity.relationTime);

		// 增加
		if (activity.isAddMode())
			activity.autoRunTimeText.setText(type + " " + time);
		else
			activity.deleteScene(type + " " + time);
	}
}
