/*
 * Handles the edit screen's menu. Index 0 opens an InputDialog prefilled with the current name,
 * limited to 10 characters and validated by SceneNameInputCallback. Index 1 passes the scene id to
 * SceneEditActivity.access$4000. Other indexes do nothing.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.sdk.ui.IndexCallback;
import com.brametra.sdk.ui.InputDialog;

class SceneMenuCallback implements IndexCallback {
    final SceneEditActivity activity;

    SceneMenuCallback(SceneEditActivity scenedetailactivity) {
        this.activity = scenedetailactivity;
    }

	@Override
	public void onIndexChanged(int index) {
		if(index == 0){
			//修改场景名称
			InputDialog editDialog = new InputDialog(activity, "修改场景名", activity.sceneNameText.getText(), new SceneNameInputCallback(this));
			editDialog.setMaxLength(10);
			editDialog.show();
		}else if(index == 1){
			//删除场景
			SceneEditActivity.access$4000(activity, activity.scene.scene_id);
		}
	}
}
