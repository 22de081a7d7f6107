/*
 * Background thread that saves the scene's relation times through SceneBiz.saveRelationTimes and
 * retries at once while the connection fails. After postUpdate, success makes originalScene share
 * the new time list and shows displayText. Failure puts the old list back on the scene and posts
 * an error toast.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SaveTimeTask extends Thread
{
	final SceneEditActivity	activity;
	/**
	 * Text prepared by the caller and shown only if the save succeeds.
	 */
	final String			displayText;

	SaveTimeTask(SceneEditActivity activity, String displayText)
	{
		this.activity = activity;
		this.displayText = displayText;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();

		activity.postRefresh();
		for (;;)
		{
			BizRet ret = SceneBiz.saveRelationTimes(activity.scene);
			if (!ret.isHttpConnErr())
			{
				activity.postUpdate();
				if (ret.is_ok()) // 修改成功
				{
					// 更新原来的模型
					activity.originalScene.scene_relationTime_list = activity.scene.scene_relationTime_list;

					activity.handler.post(new SaveTimeSuccessRunnable(this));
				}
				else
				{
					// 恢复原来的模型
					activity.scene.scene_relationTime_list = activity.originalScene.scene_relationTime_list;
					final int errorCode = ret.m_biz_code;
					activity.handler.post(new SaveTimeErrorRunnable(this, errorCode));
				}
				break;
			}
		}
	}
}
