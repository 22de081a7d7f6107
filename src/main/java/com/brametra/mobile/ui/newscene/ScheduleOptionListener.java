/*
 * Handles the schedule option menu: index 0 opens the timer dialog and any other index clears the
 * schedule. Clearing keeps one relation time entry whose cron_tab is empty. It shows 未配置 in add
 * mode and otherwise hands that text to deleteScene.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.OnOptionSelectedListener;

class ScheduleOptionListener implements OnOptionSelectedListener
{
	final SceneEditActivity	activity;

	ScheduleOptionListener(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int index)
	{
		if (index == 0)
			this.activity.showTimerDialog();
		else
		{
			// 清空所有的时间
			this.activity.relationTime.cron_tab = "";
			this.activity.scene.scene_relationTime_list.clear();
			this.activity.scene.scene_relationTime_list.add(this.activity.relationTime);

			if (this.activity.isAddMode())
			{
				this.activity.autoRunTimeText.setText("未配置");
			}
			else
			{
				this.activity.deleteScene("未配置");
			}
		}
	}
}
