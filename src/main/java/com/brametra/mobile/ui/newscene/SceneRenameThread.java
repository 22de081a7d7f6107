/*
 * Background save of a renamed scene, started by SceneNameInputCallback. It sends the whole scene
 * through SceneBiz.createScene between postRefresh and postUpdate, then keeps scene and
 * originalScene in step. On failure the old name is copied back into scene; on success the new
 * name is copied into originalScene. UI feedback is posted to the activity's handler.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SceneRenameThread extends Thread {
    final SceneNameInputCallback inputCallback;

    SceneRenameThread(SceneNameInputCallback scenenameinputcallback) {
        super();
        this.inputCallback = scenenameinputcallback;
    }

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		inputCallback.menuCallback.activity.postRefresh();
		BizRet bizRet = null;
		// Retries once, only on connection errors.
		boolean retried = false;
		// Trace: a first call that returns a connection error sets retried and loops again. The
		// second call breaks out whatever its result, so at most two calls are made.
		do {
			//联网修改场景，连接错误时重试
			bizRet = SceneBiz.createScene(inputCallback.menuCallback.activity.scene);
			if (retried) {
				break;
			}
			retried = true;
		} while (bizRet.isHttpConnErr());
		inputCallback.menuCallback.activity.postUpdate();
		if (!bizRet.is_ok()) {
			//修改失败，恢复原场景名
			inputCallback.menuCallback.activity.scene.scene_name = inputCallback.menuCallback.activity.originalScene.scene_name;
			//toast提示，修改失败
			inputCallback.menuCallback.activity.handler.post(new RenameFailToast(this, bizRet.m_biz_code));
		}else{
			//修改成功
			inputCallback.menuCallback.activity.originalScene.scene_name = inputCallback.menuCallback.activity.scene.scene_name;
			inputCallback.menuCallback.activity.handler.post(new RenameSuccessUpdater(this));
		}
	}
}
