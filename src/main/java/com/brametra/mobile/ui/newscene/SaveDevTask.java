/*
 * Background thread that saves the scene's relation devices through SceneBiz.saveRelationDevs and
 * retries at once while the result is an HTTP connection error. Any other result triggers
 * postUpdate. On success originalScene takes the new list; on failure the scene gets the old list
 * back. A success or error runnable is posted after that.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SaveDevTask extends Thread
{
	final DeviceListCallback	listener;

	SaveDevTask(DeviceListCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();

		listener.activity.postRefresh();
		for (;;)
		{
			BizRet ret = SceneBiz.saveRelationDevs(listener.activity.scene);
			if (!ret.isHttpConnErr())
			{
				listener.activity.postUpdate();
				if (ret.is_ok()) // 修改成功
				{
					// 更新原来的模型
					listener.activity.originalScene.scene_relationDev_list = listener.activity.scene.scene_relationDev_list;

					listener.activity.handler.post(new SaveDevSuccessRunnable(this));
				}
				else
				{
					// 恢复原来的模型
					listener.activity.scene.scene_relationDev_list = listener.activity.originalScene.scene_relationDev_list;
					final int errorCode = ret.m_biz_code;
					listener.activity.handler.post(new SaveDevErrorRunnable(this, errorCode));
				}
				break;
			}
		}
	}
}
