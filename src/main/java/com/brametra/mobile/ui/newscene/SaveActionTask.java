/*
 * Background thread that submits the edited scene through SceneBiz.createScene and retries at once
 * for as long as the result is an HTTP connection error. On any other result it calls postUpdate.
 * It then either copies the action and dependent-device lists into originalScene or restores them
 * from it, and posts the matching runnable to the activity handler.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SaveActionTask extends Thread
{
	final SceneEditActivity	activity;

	SaveActionTask(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();

		this.activity.postRefresh();
		for (;;)
		{
			BizRet ret = SceneBiz.createScene(activity.scene);
			if (!ret.isHttpConnErr())
			{
				activity.postUpdate();
				if (ret.is_ok()) // 修改成功
				{
					// 更新原来的模型
					activity.originalScene.action_list = activity.scene.action_list;
					activity.originalScene.depend_dev_list = activity.scene.depend_dev_list;

					activity.handler.post(new SaveActionSuccessRunnable(this));
				}
				else
				{
					// 恢复原来的模型
					activity.scene.action_list = activity.originalScene.action_list;
					activity.scene.depend_dev_list = activity.originalScene.depend_dev_list;
					final int errorCode = ret.m_biz_code;
					activity.handler.post(new SaveActionErrorRunnable(this, errorCode));
				}
				break;
			}
		}
	}
}
