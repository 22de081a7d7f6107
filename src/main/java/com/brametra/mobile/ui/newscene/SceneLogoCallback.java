/*
 * Handles a logo picked in SceneSelectPopup on the edit screen. It stores the logo, fills an empty
 * name from SceneBiz.getSceneTypeName and shows the name. A new scene only has its type fields set
 * locally before a refresh. An existing scene is saved in the background by
 * SceneSaveAfterLogoThread. The popup is dismissed in both cases.
 */
package com.brametra.mobile.ui.newscene;

import android.text.TextUtils;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;

class SceneLogoCallback implements OnSceneSelectListener {
    final SceneEditActivity activity;

    SceneLogoCallback(SceneEditActivity scenedetailactivity) {
	    this.activity = scenedetailactivity;
    }

	@Override
	public void onSceneChosen(String scene_logo, SceneSelectPopup popup) {
		//选择场景后的处理
		activity.scene.scene_logo = scene_logo;
		if(TextUtils.isEmpty(activity.scene.scene_name)){
			activity.scene.scene_name = SceneBiz.getSceneTypeName(scene_logo);
		}
		activity.nameEdit.setText(activity.scene.scene_name);
		if(activity.isAddScene){
			activity.scene.scene_type=1;
			
			// Logo "3" makes a template 2 scene with a fresh SOS action; every other logo gives
			// template 1.
			if(scene_logo.equals("3")){
				activity.scene.template_type = 2;
				activity.scene.sos_action = ActionHelper.createSosAction();
			}else{
				activity.scene.template_type = 1;
			}
			activity.refreshView();
		} else {
			new SceneSaveAfterLogoThread(this).start();
		}
		popup.dismiss();
	}
}
