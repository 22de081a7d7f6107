/*
 * Receives the chosen relation devices and stores them on the scene. In add mode it also sets them
 * on originalScene and refreshes the super-key text locally; otherwise SaveDevTask saves them in
 * the background.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.model.user.RelationDev;

import java.util.List;

class DeviceListCallback implements OnKeyRelationsListener
{
	final SceneEditActivity	activity;

	DeviceListCallback(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRelationsSelected(List<RelationDev> relationDevs)
	{
		// item点击回调
		activity.scene.scene_relationDev_list = relationDevs;
		if (activity.isAddMode())
		{
			activity.originalScene.scene_relationDev_list = activity.scene.scene_relationDev_list;
			activity.updateSuperKeyText();
		}
		else
		{
			new SaveDevTask(this).start();
		}
	}
}
