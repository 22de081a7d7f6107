/*
 * Background save whose failure path undoes a reverse toggle. It sends the scene once through
 * SceneBiz.createScene, between postRefresh and postUpdate. On failure it flips reverse back and
 * posts SaveFailToast; on success it posts ReverseSwitchUpdater.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SceneSaveThread extends Thread {
    final SceneEditActivity activity;

    SceneSaveThread(SceneEditActivity scenedetailactivity) {
        super();
        this.activity = scenedetailactivity;
    }

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		activity.postRefresh();
		BizRet bizRet = null;
		// Any failure, a connection error too, falls through to the rollback.
		//修改场景
		bizRet = SceneBiz.createScene(activity.scene);
		activity.postUpdate();
		if (!bizRet.is_ok()) {
			//修改失败，恢复逆转参数
			if(activity.scene.reverse == 1){
				activity.scene.reverse = 0;
			}else{
				activity.scene.reverse = 1;
			}
			//toast提示，修改失败
			activity.handler.post(new SaveFailToast(this, bizRet.m_biz_code));
		}else{
			activity.handler.post(new ReverseSwitchUpdater(this));
		}
	}
}
