/*
 * Opens SceneEditActivity in add mode when the add-scene cell is tapped. The editor is seeded with
 * BaseService.getDefaultScene() and the is_add_scene flag. The adapter's context must be an
 * Activity, because the editor is started for a result with request code 100.
 */
package com.brametra.mobile.ui.newscene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brametra.mobile.sdk.model.BaseService;

class AddSceneClickListener implements View.OnClickListener {
    final SceneListAdapter adapter;

    AddSceneClickListener(SceneListAdapter scenelistadapter) {
        this.adapter = scenelistadapter;
    }

	@Override
	public void onClick(View v) {
	    //进入场景详情页面
	    //初始化默认场景数据
	    Intent intent = new Intent(adapter.context, SceneEditActivity.class);
	    intent.putExtra("scene_content", BaseService.getDefaultScene());
	    intent.putExtra("is_add_scene", true);//添加场景
	    ((Activity) adapter.context).startActivityForResult(intent, 100);
	}
}
