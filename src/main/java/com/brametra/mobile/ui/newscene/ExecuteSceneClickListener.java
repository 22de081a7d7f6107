/*
 * Click listener set on each scene cell by SceneListAdapter. It opens scene editing through
 * SceneBiz.openSceneEdit, using the adapter's context and the BaseService captured when the cell
 * was bound.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;

class ExecuteSceneClickListener implements View.OnClickListener {
	final SceneListAdapter adapter;
    private final BaseService _service;

    ExecuteSceneClickListener(SceneListAdapter scenelistadapter, BaseService baseservice) {
        this.adapter = scenelistadapter;
        _service = baseservice;
    }

	@Override
	public void onClick(View v) {
	    // 进入场景编辑页面
	    SceneBiz.openSceneEdit(adapter.context, _service);
	}
}
